/*
 * Fetches both lists from the provider before touching the DB, then replaces the section's stored
 * rows and records its size. onPostExecute reports through the listener, empties the activity's
 * running slot and, unless the activity is finishing, recounts and starts the next download.
 * list() and onPostExecute share the error field, which decides whether onError or onResult is
 * called.
 */
package app.task;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import api.ApiClient;
import app.ui.listeners.DownloadActionListener;
import app.ui.listeners.LoadCountsTask;
import bravovik.lite.activity.UI.OneUIActivity;
import database.DatabaseHelper;
import utils.DeviceUtils;

/**
 * Downloads one dashboard section from the provider into the local DB: its categories, then every stream through
 * listener.savePlaylist, then the count into prefs live_size_all / movie_size_all / series_size_all.
 * Mode 1 series, 2 movies, any other live (as DownloadActionListener). A provider refusal ends in
 * listener.onError(message), any other failure in onResult("0").
 */
public final class SectionDownloadTask extends AsyncTask<String, String, String> {

    public final OneUIActivity activity;
    public final int mode;
    public final DownloadActionListener listener;
    public final ApiClient client;
    /** The provider's refusal message, if it refused. */
    public String error;

    public SectionDownloadTask(OneUIActivity activity, int mode, DownloadActionListener listener) {
        this.activity = activity;
        this.mode = mode;
        this.listener = listener;
        this.client = activity.settings;
    }

    @Override
    protected void onPreExecute() {
        listener.startProgress();
    }

    @Override
    protected String doInBackground(String... args) {
        // Example: mode 2 gives section "movie" with the actions get_vod_categories and
        // get_vod_streams; mode 0 or 3 falls through to live.
        boolean series = mode == 1, movies = mode == 2;
        String section = series ? "series" : movies ? "movie" : "live";
        try {
            JSONArray categories = list(series ? "get_series_categories" : movies ? "get_vod_categories" : "get_live_categories");
            JSONArray items = list(series ? "get_series" : movies ? "get_vod_streams" : "get_live_streams");
            DatabaseHelper db = activity.apiClient;
            // Runs only after both lists have arrived, so a refusal or a network failure leaves
            // the section's previous rows in place.
            db.clearSection(section);
            for (int i = 0; i < categories.length(); i++) {
                JSONObject c = categories.getJSONObject(i);
                db.insertCategory(section, c.optString("category_id"), c.optString("category_name"));
            }
            for (int i = 0; i < items.length(); i++) {
                JSONObject o = items.getJSONObject(i);
                // Series rows take series_id and cover where the other rows take stream_id and
                // stream_icon. The int cast of rating_5based truncates, so 3.7 is stored as 3.
                listener.savePlaylist(o.optString("num"), section, o.optString("name"),
                        o.optString(series ? "series_id" : "stream_id"), o.optInt("is_adult", 0),
                        o.optString(series ? "cover" : "stream_icon"), o.optString("category_id"), o.optString("added"),
                        o.optString("rating"), o.optString("container_extension"), o.optString("epg_channel_id"),
                        o.optString("direct_source"), o.optInt("tv_archive", 0) == 1, o.optString("custom_sid"),
                        o.optInt("tv_archive_duration", 0), o.optString("plot"), o.optString("cast"),
                        o.optString("director"), o.optString("genre"), o.optString("releaseDate"),
                        (int) o.optDouble("rating_5based", 0), o.optString("youtube_trailer"), o.optString("last_modified"));
            }
            // The stored count is the length of the downloaded array, not a count read back from
            // the DB.
            String key = series ? "series_size_all" : movies ? "movie_size_all" : "live_size_all";
            ((SharedPreferences.Editor) client.editor).putInt(key, items.length()).apply();
            return "1";
        } catch (Exception e) {
            return "0";
        }
    }

    /** The JSON array an action answers; a user_info object instead is the provider's refusal. */
    private JSONArray list(String action) throws Exception {
        String reply = DeviceUtils.postRequest(client.getApiUrl(), client.providerBody(action, "category_id", null));
        // nextValue tells an array reply from an object reply without knowing the reply's shape
        // beforehand.
        Object json = new JSONTokener(reply).nextValue();
        if (json instanceof JSONArray) {
            return (JSONArray) json;
        }
        JSONObject info = json instanceof JSONObject ? ((JSONObject) json).optJSONObject("user_info") : null;
        if (info != null) {
            // An empty message still yields "Refused". For example, {"user_info":{"auth":0}} sets
            // error, so the run ends in onError rather than onResult("0").
            error = info.optString("message").isEmpty() ? "Refused" : info.optString("message");
        }
        // Thrown both for a refusal and for any other non-array reply; doInBackground turns it
        // into status "0".
        throw new IllegalStateException("No list for " + action);
    }

    @Override
    protected void onPostExecute(String status) {
        if (error != null) {
            listener.onError(error);
        } else {
            listener.onResult(status);
        }
        // The slot is emptied whether the download succeeded, failed or was refused.
        activity.running = null;
        if (!activity.isFinishing()) {
            new LoadCountsTask(activity).execute(new String[0]);
            activity.downloadNext();
        }
    }
}
