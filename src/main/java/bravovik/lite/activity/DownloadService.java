/*
 * Downloads one file per movie id on its own worker thread, streaming the HTTP body into the file
 * that fileFor names, while a main-thread handler turns progress and results into toasts and one
 * notification per download. onStartCommand reserves the id in active, creates a notification
 * builder keyed by the listener's hash and starts the thread. When the copy ends, download deletes
 * any incomplete file and posts message 2 or 3. handle then records a finished file, ends its
 * notification, frees the id and stops the service once no download is left. The isStopped flag is
 * read by every worker thread's copy loop and is set by onDestroy.
 */
package bravovik.lite.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import app.task.ServiceHolder;

import app.callback.TaskCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;

import app.handlers.DownloadProgressListener;
import bravovik.lite.R;
import database.DatabaseHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import utils.DeviceUtils;

/**
 * Downloads a movie file in the background (extras url, title, poster, movie_id, file_key) into the app's files
 * folder, reports through DownloadProgressListener, and records the finished file with DatabaseHelper.addDownload.
 * Handler messages: 0 started, 1 progress (obj = percent text), 2 done and 3 failed (obj = the entry); arg1 of 1, 2
 * and 3 is the download's listener hash, the id of its notification (title and progress, then the result).
 */
public class DownloadService extends Service {

    /**
     * Volatile so each worker thread sees the value that onDestroy writes on the main thread.
     */
    public volatile Boolean isStopped = Boolean.FALSE;
    /**
     * handle runs on the main thread, as onStartCommand does, so active and notices are only
     * touched from that one thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this::handle);
    /**
     * The last percent text received, parsed as an int for the progress bar.
     */
    public String progress = "0";
    /**
     * Ids of running downloads; a second start for the same id is refused while its first is in
     * this set.
     */
    private final HashSet<String> active = new HashSet<>();
    /**
     * Keyed by the listener's hash, the same number used as the notification id.
     */
    private final HashMap<Integer, Notification.Builder> notices = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26; below that the builder is made without a
        // channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("downloads", getString(R.string.downloads), NotificationManager.IMPORTANCE_LOW));
        }
    }

    /** The local file of a movie download. */
    public static File fileFor(Context context, String movieId, String key) {
        // getExternalFilesDir can return null when external storage is unavailable, so the
        // internal files folder is the fallback.
        File dir = context.getExternalFilesDir(null);
        // Every character outside letters, digits, "_" and "-" becomes "_". For example, id "12/3"
        // with key "mp4" gives "movie_12_3.mp4".
        return new File(dir != null ? dir : context.getFilesDir(), "movie_" + movieId.replaceAll("[^A-Za-z0-9_-]", "_") + "." + key);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String movieId = intent.getStringExtra("movie_id");
        // add returns false when the id is already present, so a repeated request only shows a
        // toast.
        if (!active.add(movieId)) {
            Toast.makeText(this, getString(R.string.downloads_running), Toast.LENGTH_SHORT).show();
            return START_NOT_STICKY;
        }
        String key = DeviceUtils.toDownloadKey(intent.getStringExtra("file_key"));
        File file = fileFor(this, movieId, key);
        String url = intent.getStringExtra("url");
        // The order matches the arguments of addDownload in handle: id, key, title, poster,
        // absolute path.
        String[] entry = {movieId, key, intent.getStringExtra("title"), intent.getStringExtra("poster"), file.getAbsolutePath()};
        // A new listener per start, so its hash tells concurrent downloads apart in messages and
        // notifications.
        DownloadProgressListener listener = new DownloadProgressListener(new TaskCallback(28, new ServiceHolder(this)));
        Notification.Builder notice = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, "downloads") : new Notification.Builder(this);
        notices.put(listener.hashCode(), notice.setSmallIcon(R.drawable.ic_download).setContentTitle(entry[2]).setOngoing(true));
        // The 0% notification is posted before the thread starts, so it shows at once.
        post(listener.hashCode(), notice.setProgress(100, 0, false).setContentText("0%"));
        new Thread(() -> download(url, file, listener, entry)).start();
        return START_NOT_STICKY;
    }

    private void download(String url, File file, DownloadProgressListener listener, String[] entry) {
        listener.sendStarted();
        boolean ok = false;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                // OkHttp returns -1 when the length is unknown; the value goes to update
                // unchanged.
                long total = body.contentLength();
                long done = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // The flag is checked before each 8192-byte read, so onDestroy stops the copy
                    // after the chunk in progress.
                    while (Boolean.FALSE.equals(isStopped) && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        listener.update(done, total);
                    }
                }
                // A loop ended by the stop flag counts as a failure even though no exception
                // occurred.
                ok = Boolean.FALSE.equals(isStopped);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!ok) {
            // Removes the partial file of a failed or stopped download. If the file was never
            // created, delete just returns false.
            file.delete();
        }
        // Sent for both outcomes, so the id is always released and the notification always
        // finalised.
        handler.sendMessage(handler.obtainMessage(ok ? 2 : 3, listener.hashCode(), 0, entry));
    }

    private boolean handle(Message message) {
        switch (message.what) {
            case 0:
                Toast.makeText(this, getString(R.string.downloads_started), Toast.LENGTH_SHORT).show();
                return true;
            case 1:
                progress = (String) message.obj;
                // a download's last progress may come after its result, which has taken its builder
                Notification.Builder notice = notices.get(message.arg1);
                if (notice != null) {
                    post(message.arg1, notice.setProgress(100, Integer.parseInt(progress), false).setContentText(progress + "%"));
                }
                return true;
            default:
                String[] entry = (String[]) message.obj;
                // Only a completed download is written to the database.
                if (message.what == 2) {
                    DatabaseHelper db = new DatabaseHelper(this);
                    db.addDownload(entry[0], entry[1], entry[2], entry[3], entry[4]);
                    db.close();
                }
                String result = getString(message.what == 2 ? R.string.downloads_done : R.string.downloads_failed);
                Toast.makeText(this, entry[2] + ": " + result, Toast.LENGTH_SHORT).show();
                // Removing the builder makes later progress messages skip this download.
                // setProgress(0, 0, false) drops the bar and the notice stops being ongoing.
                post(message.arg1, notices.remove(message.arg1).setProgress(0, 0, false).setOngoing(false).setContentText(result));
                active.remove(entry[0]);
                // The service stops itself once the last running download reports.
                if (active.isEmpty()) {
                    stopSelf();
                }
                return true;
        }
    }

    private void post(int id, Notification.Builder notice) {
        getSystemService(NotificationManager.class).notify(id, notice.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        isStopped = Boolean.TRUE;
        super.onDestroy();
    }
}
