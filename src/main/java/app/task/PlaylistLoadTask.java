/*
 * Reads one page of a playlist group from the local DB off the UI thread. onPreExecute signals
 * onStart. doInBackground picks the list type from the activity's class and the page window from
 * prefs. onPostExecute hands the status and the list to onResult on the UI thread.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;

import app.ui.listeners.LoadCallback;
import bravovik.lite.activity.PlaylistMovieActivity;
import database.DatabaseHelper;

/**
 * One page of the current playlist's entries (pref playlist_name) of one group: ChannelItem2 (id =
 * the URL) for PlaylistMovieActivity, StreamItem otherwise. Page size: pref movie_limit / live_limit;
 * pref movie_order / live_order true sorts by name. Reports onStart() and onResult(status, page).
 */
public final class PlaylistLoadTask extends AsyncTask<String, Void, String> {

    public final Activity activity;
    public final int page;
    public final String group;
    public final LoadCallback callback;
    /**
     * Stays the initial empty list when the read throws, so onResult gets "0" with an empty list,
     * never null.
     */
    public ArrayList items = new ArrayList();

    public PlaylistLoadTask(Activity activity, int page, String group, LoadCallback callback) {
        this.activity = activity;
        this.page = page;
        this.group = group;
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
            boolean movies = activity instanceof PlaylistMovieActivity;
            SharedPreferences prefs = activity.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE);
            String playlist = prefs.getString("playlist_name", "");
            int limit = prefs.getInt(movies ? "movie_limit" : "live_limit", 20);
            // Pages count from 1: page 3 with a limit of 20 skips 40 rows, and page 1 starts at
            // row 0.
            int offset = (page - 1) * limit;
            items = db.getPlaylistEntries(playlist, movies, group, offset, limit,
                    prefs.getBoolean(movies ? "movie_order" : "live_order", false));
            return "1";
        } catch (RuntimeException e) {
            return "0";
        } finally {
            // Runs after the return value is chosen, so the helper is closed on success and on
            // failure alike.
            db.close();
        }
    }

    @Override
    protected void onPostExecute(String status) {
        callback.onResult(status, items);
    }
}
