package app.task;

/**
 * A holder of one object (the running DownloadService for DownloadProgressListener).
 */
public final class ServiceHolder {
    public Object service;

    public ServiceHolder(Object service) {
        this.service = service;
    }
}
