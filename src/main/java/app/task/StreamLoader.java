package app.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import app.ui.listeners.LoadCallback;
import bravovik.lite.activity.PlaylistMovieActivity;
import database.DatabaseHelper;

/**
 * The groups of the current playlist (pref playlist_name) as model.CategoryItem (id = name = the group
 * title), movie groups for PlaylistMovieActivity, live groups otherwise; every caller passes mode 4.
 * Reports onStart() and then onResult("1", groups), or "0" when the read fails.
 */
public final class StreamLoader extends AsyncTask<String, Void, String> {

    public final Activity activity;
    public final LoadCallback callback;
    public ArrayList items = new ArrayList();

    public StreamLoader(Activity activity, int mode, LoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected String doInBackground(String... args) {
        DatabaseHelper db = new DatabaseHelper(activity);
        try {
            String playlist = activity.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE).getString("playlist_name", "");
            items = db.getPlaylistGroups(playlist, activity instanceof PlaylistMovieActivity);
            return "1";
        } catch (RuntimeException e) {
            return "0";
        } finally {
            db.close();
        }
    }

    @Override
    protected void onPostExecute(String status) {
        callback.onResult(status, items);
    }
}
