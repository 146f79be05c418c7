/*
 * Runs on a background thread between the callback's onStart() and onEnd(). doInBackground returns
 * only the status; the readable message travels in the result field, which onPostExecute reads on
 * the UI thread.
 */
package app.task;

import android.os.AsyncTask;

import app.callback.TaskCallback;

import java.io.InputStream;
import java.util.Locale;

import config.AppConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The network speed test: downloads AppConfig.serviceUrl + "/speed?bytes=2000000" and reports
 * onEnd("1", "<n.n> Mbps") or onEnd("0", message) through the TaskCallback (role 21).
 */
@SuppressWarnings("deprecation")
public final class BackgroundTask extends AsyncTask<String, Void, String> {

    public final TaskCallback callback;
    public String result = "";

    public BackgroundTask(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected String doInBackground(String... args) {
        Request request = new Request.Builder().url(AppConfig.serviceUrl + "/speed?bytes=2000000").build();
        // The clock starts before the request is sent, so connecting and the server's first-byte
        // delay count toward the measured time.
        long start = System.nanoTime(), bytes = 0;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                result = "HTTP " + response.code();
                return "0";
            }
            InputStream in = response.body().byteStream();
            byte[] buffer = new byte[65536];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes += n;
            }
        } catch (Exception e) {
            result = "Speed test failed";
            return "0";
        }
        if (bytes == 0) {
            result = "No data received";
            return "0";
        }
        // The nanoseconds are clamped to at least 1, so the division cannot be by zero. For
        // example, 2,000,000 bytes in 1.6 s give 16,000,000 bits / 1.6 s / 1e6 = "10.0 Mbps".
        // Locale.US keeps the decimal separator a dot.
        double seconds = Math.max(System.nanoTime() - start, 1) / 1e9;
        result = String.format(Locale.US, "%.1f Mbps", bytes * 8 / seconds / 1e6);
        return "1";
    }

    @Override
    protected void onPostExecute(String status) {
        callback.onEnd(status, result);
    }
}
