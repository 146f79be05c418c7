package app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;

import app.handlers.SeriesLoadCallback;
import bravovik.lite.activity.SeriesActivity;
import database.DatabaseHelper;

/**
 * The series screen's loads from the local DB: the series categories (status "1", CategoryItem
 * list; SeriesLoadCallback adds its fixed entries), or one page of series (EpisodeInfo) of a
 * category. Of the fixed entries, "01" is every series, "02" the favourites (fav_series) and
 * "03" the recently opened ones (recent_series). Page size is pref movie_limit, the order pref
 * series_order (true = by name).
 */
@SuppressWarnings({"deprecation", "unchecked"})
public final class LoadSeriesTask extends AsyncTask<String, Void, String> {

    public final SeriesActivity activity;
    public final SeriesLoadCallback callback;
    public final int page, pageOffset;
    // null for the category list
    public final String categoryId;
    public final ArrayList items = new ArrayList<>();

    public LoadSeriesTask(SeriesActivity activity, int page, String categoryId, int pageOffset, SeriesLoadCallback callback) {
        this.activity = activity;
        this.page = page;
        this.categoryId = categoryId;
        this.pageOffset = pageOffset;
        this.callback = callback;
    }

    public LoadSeriesTask(SeriesActivity activity, SeriesLoadCallback callback) {
        this(activity, 1, null, 0, callback);
    }

    @Override
    protected void onPreExecute() {
        callback.onLoadStarted();
    }

    @Override
    protected String doInBackground(String... args) {
        DatabaseHelper db = new DatabaseHelper(activity);
        try {
            if (categoryId == null) {
                items.addAll(db.getCategories("series"));
                return "1";
            }
            SharedPreferences prefs = activity.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE);
            int limit = prefs.getInt("movie_limit", 20);
            int offset = (page - 1) * limit + pageOffset;
            boolean byName = prefs.getBoolean("series_order", false);
            switch (categoryId) {
                case "01" -> items.addAll(db.getStreams("series", "", offset, limit, byName));
                case "02" -> items.addAll(db.getSaved("fav_series", byName, offset, limit));
                case "03" -> items.addAll(db.getSaved("recent_series", false, offset, limit));
                default -> items.addAll(db.getStreams("series", categoryId, offset, limit, byName));
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        } finally {
            db.close();
        }
    }

    @Override
    protected void onPostExecute(String status) {
        callback.onLoadFinished(status, items);
    }
}
