package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;

import app.callback.OnSearchDataListener;
import bravovik.lite.activity.MovieActivity;
import database.DatabaseHelper;

/**
 * Reads the Xtream content stored by the dashboard download from the local DB.
 * Category form: the categories of section "live" / "movie". Page form: one page of a category's
 * channels (StreamItem; live) or movies (ChannelItem2; when the activity is MovieActivity). The
 * fixed entries "01" favourites, "02" recent and "03" historical come from the favourite, recent and
 * watch-position tables. They are told by their ids, so the position
 * the callers pass (their selectedPosition, which stays 0) is not kept. Page size: pref live_limit /
 * movie_limit; order: pref live_order / movie_order (true = by name). Status "1", or "0" when the
 * read fails.
 */
public final class ContentLoadTask extends AsyncTask<String, Void, String> {

    public final Activity activity;
    public final String kind;
    public final String categoryId;
    public final int page;
    public final OnSearchDataListener callback;
    public final boolean categories;
    public ArrayList items = new ArrayList();

    public ContentLoadTask(Activity activity, int page, String categoryId, int position, OnSearchDataListener callback) {
        this.activity = activity;
        this.kind = activity instanceof MovieActivity ? "movie" : "live";
        this.page = page;
        this.categoryId = categoryId;
        this.callback = callback;
        this.categories = false;
    }

    public ContentLoadTask(Activity activity, String kind, OnSearchDataListener callback) {
        this.activity = activity;
        this.kind = kind;
        this.page = 1;
        this.categoryId = "";
        this.callback = callback;
        this.categories = true;
    }

    @Override
    protected void onPreExecute() {
        callback.onLoadStarted();
    }

    @Override
    protected String doInBackground(String... args) {
        DatabaseHelper db = new DatabaseHelper(activity);
        try {
            if (categories) {
                items = db.getCategories(kind);
                return "1";
            }
            boolean movie = kind.equals("movie");
            SharedPreferences prefs = activity.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE);
            int limit = prefs.getInt(movie ? "movie_limit" : "live_limit", 20);
            int offset = (page - 1) * limit;
            switch (categoryId) {
                case "01":
                    items = db.getSaved(movie ? "fav_movie" : "fav_live", false, offset, limit);
                    break;
                case "02":
                    items = db.getSaved(movie ? "recent_movie" : "recent_live", false, offset, limit);
                    break;
                case "03":
                    items = db.getWatched(kind, offset, limit);
                    break;
                default:
                    items = db.getStreams(kind, categoryId, offset, limit, prefs.getBoolean(movie ? "movie_order" : "live_order", false));
            }
            return "1";
        } catch (RuntimeException e) {
            return "0";
        } finally {
            db.close();
        }
    }

    @Override
    protected void onPostExecute(String status) {
        callback.onLoadResult(status, items);
    }
}
