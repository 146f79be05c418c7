// Stand-in for the main-looper handler of a byte-progress listener library: a message with what == 2 (Bundle keys
// numBytes, totalBytes, percent, speed) is handed back to the listener's onProgress on the handler's thread,
// where DownloadProgressListener passes the percent on to sendProgress.
package progress;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import download.ProgressCallback;

public class ProgressHandler extends Handler {

    public final ProgressCallback listener;

    public ProgressHandler(ProgressCallback listener, Looper looper, int kind) {
        super(looper);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            Bundle data = msg.getData();
            listener.onProgress(data.getLong("numBytes"), data.getLong("totalBytes"), data.getFloat("percent"), data.getFloat("speed"));
        }
    }
}
