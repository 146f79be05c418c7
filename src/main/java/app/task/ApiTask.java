/*
 * Runs one POST on a background thread and reports the outcome to the callback it was built with;
 * that callback's class decides both the start notice and the shape of the result. For a panel
 * action, the reply's NEMOSOFTS_APP array is scanned for a success flag and a message. For a
 * search, the reply is a JSON array of series matched by lowercase substring. Any exception yields
 * status "0".
 */
package app.task;

import android.os.AsyncTask;

import app.callback.TaskCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

import api.ApiClient;
import app.handlers.SearchStateCallback;
import bravovik.lite.activity.SearchActivity;
import config.AppConfig;
import model.EpisodeInfo;
import okhttp3.MultipartBody;
import utils.DeviceUtils;

/**
 * Two requests. With an TaskCallback callback: a panel action (e.g. post_report) POSTed to
 * AppConfig.serviceUrl + "/api.php", reported as onEnd(status, server message). With a search
 * callback: the series search, the provider's get_series filtered by name (any case), reported
 * as onEnd(status, EpisodeInfo list).
 */
@SuppressWarnings({"deprecation", "unchecked"})
public final class ApiTask extends AsyncTask<String, Void, String> {

    public final Object callback;
    public final String url;
    public final MultipartBody body;
    // null for a panel action
    public final String query;
    // This text is sent to the panel callback when no success record carries an MSG.
    public String message = "Report failed";
    // Filled only in search mode, on the worker thread, and read in onPostExecute after that
    // finishes.
    public final ArrayList items = new ArrayList<>();

    public ApiTask(TaskCallback callback, MultipartBody body) {
        this.callback = callback;
        this.body = body;
        this.url = AppConfig.serviceUrl + "/api.php";
        this.query = null;
    }

    public ApiTask(SearchActivity activity, String query, SearchStateCallback callback) {
        ApiClient client = new ApiClient(activity);
        this.callback = callback;
        // The search body asks for the provider's whole series list; filtering by name happens
        // here in doInBackground.
        this.body = client.providerBody("get_series", null, null);
        this.url = client.getApiUrl();
        // The query is lowercased with Locale.ROOT, like each name below, so matching ignores
        // case. For example, "Dark " becomes "dark" and matches "The Darkness". An empty query
        // matches every series.
        this.query = query.trim().toLowerCase(Locale.ROOT);
    }

    @Override
    protected void onPreExecute() {
        if (callback instanceof TaskCallback) {
            ((TaskCallback) callback).onStart();
        } else {
            ((SearchStateCallback) callback).onStart();
        }
    }

    @Override
    protected String doInBackground(String... args) {
        try {
            String reply = DeviceUtils.postRequest(url, body);
            // A non-null query marks search mode, because the panel constructor leaves it null.
            if (query != null) {
                JSONArray series = new JSONArray(reply);
                for (int i = 0; i < series.length(); i++) {
                    JSONObject s = series.getJSONObject(i);
                    String name = s.optString("name");
                    if (name.toLowerCase(Locale.ROOT).contains(query)) {
                        items.add(new EpisodeInfo(name, s.optString("series_id"), s.optString("rating"), s.optString("cover")));
                    }
                }
                // Search reports "1" even when nothing matched; an empty items list is the
                // no-result case.
                return "1";
            }
            JSONArray records = new JSONObject(reply).getJSONArray("NEMOSOFTS_APP");
            String status = "0";
            // Each record with a success key overwrites status, so the last such record wins; with
            // none, status stays "0". MSG is read only from those records and falls back to the
            // current message.
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                if (record.has("success")) {
                    status = record.getString("success");
                    message = record.optString("MSG", message);
                }
            }
            return status;
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String status) {
        if (callback instanceof TaskCallback) {
            ((TaskCallback) callback).onEnd(status, message);
        } else {
            ((SearchStateCallback) callback).onEnd(status, items);
        }
    }
}
