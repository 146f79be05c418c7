/*
 * Carries download progress into DownloadService's handler. On the main thread onProgress reports
 * at once. Off it, onProgress packs the figures into a message for a main-looper ProgressHandler,
 * which is created on first use. sendStarted posts code 0 and sendProgress posts code 1.
 * downloadRef.target must be a ServiceHolder whose service is a DownloadService, or the casts
 * throw.
 */
package app.handlers;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import app.callback.TaskCallback;
import download.ProgressCallback;
import progress.ProgressHandler;
import app.task.ServiceHolder;
import bravovik.lite.activity.DownloadService;

/**
 * Relays download progress to the DownloadService handler as a whole percent, tagged with this listener's hash
 * (arg1), which tells the service whose download it is.
 */
public final class DownloadProgressListener extends ProgressCallback {

    /**
     * Stays null until the first progress call that arrives off the main thread.
     */
    public ProgressHandler handler;
    public final TaskCallback downloadRef;

    public DownloadProgressListener(TaskCallback downloadRef) {
        this.downloadRef = downloadRef;

        // Starts the inherited timing and byte counters from zero.
        this.lastTime = 0;
        this.lastBytes = 0;
    }

    @Override
    public void onProgress(long numBytes, long totalBytes, float progress, float downloadSpeed) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sendProgress(progress);
        } else {
            // off the main thread the progress goes through a main-looper handler
            ensureHandler();
            Message message = handler.obtainMessage();
            // Code 2 carries numBytes, totalBytes, percent and speed in a Bundle to the
            // main-looper handler.
            message.what = 2;
            Bundle bundle = new Bundle();
            bundle.putLong("numBytes", numBytes);
            bundle.putLong("totalBytes", totalBytes);
            bundle.putFloat("percent", progress);
            bundle.putFloat("speed", downloadSpeed);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    public void ensureHandler() {
        if (handler == null) {
            // Checks again under the class lock, so two download threads that race past the first
            // check still build only one handler.
            synchronized (DownloadProgressListener.class) {
                if (handler == null) {
                    handler = new ProgressHandler(this, Looper.getMainLooper(), 3);
                }
            }
        }
    }

    public void sendProgress(float progress) {
        // Progress is dropped once the service reports it has stopped. A null isStopped drops it
        // as well, because only FALSE passes.
        if (Boolean.FALSE.equals(((DownloadService) ((ServiceHolder) downloadRef.target).service).isStopped)) {
            Message message = ((DownloadService) ((ServiceHolder) downloadRef.target).service).handler.obtainMessage();
            message.what = 1;

            // Turns the fraction into a whole percent by truncation; for example, 0.457 becomes
            // 45.7 and then "45", which is sent as a String.
            String downloadProgress = "" + (int) (progress * 100.0f);
            message.obj = downloadProgress;
            message.arg1 = hashCode();

            ((DownloadService) ((ServiceHolder) downloadRef.target).service).handler.sendMessage(message);
        }
    }

    public void sendStarted() {
        Message message = ((DownloadService) ((ServiceHolder) downloadRef.target).service).handler.obtainMessage();
        // Code 0 tells the service a download has begun; unlike sendProgress, this does not check
        // isStopped.
        message.what = 0;
        ((DownloadService) ((ServiceHolder) downloadRef.target).service).handler.sendMessage(message);
    }
}
