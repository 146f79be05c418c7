package androidx.activity;

/**
 * A holder of one object (the running DownloadService for DownloadProgressListener).
 */
public final class h_2 {
    public Object x;

    public h_2(Object x) {
        this.x = x;
    }
}
