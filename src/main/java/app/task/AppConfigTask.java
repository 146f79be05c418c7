package app.task;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import bravovik.lite.activity.SplashActivity;
import database.DatabaseHelper;
import config.AppConfig;
import model.DnsItem;
import okhttp3.MultipartBody;
import utils.DeviceUtils;

/**
 * The splash's start-up load behind the licence check: the app's settings from the panel (get_app_config), kept
 * where the screens read them: the saved servers (tables tbl_dns_xui / tbl_dns_stream, prefs is_xui_dns /
 * is_stream_dns), the credits key (pref tmdb_key), the refused server URLs (AppConfig.blacklist) and the info page
 * (AppConfig.pageUrl, pageTitle, openMode). A failed load keeps what is stored; either way the splash routes on.
 */
@SuppressWarnings("deprecation")
public final class AppConfigTask extends AsyncTask<String, Void, String> {

    public final SplashActivity activity;
    public final MultipartBody body;

    public AppConfigTask(SplashActivity activity, MultipartBody body) {
        this.activity = activity;
        this.body = body;
    }

    @Override
    protected String doInBackground(String... args) {
        try {
            JSONObject config = new JSONObject(DeviceUtils.postRequest(AppConfig.serviceUrl + "/api.php", body))
                    .getJSONArray("NEMOSOFTS_APP").getJSONObject(0);
            // A status record instead of the settings: the panel refused.
            if (config.has("success")) {
                return "0";
            }
            DatabaseHelper db = new DatabaseHelper(activity);
            try {
                db.saveDnsList("tbl_dns_xui", servers(config, "xui_dns"));
                db.saveDnsList("tbl_dns_stream", servers(config, "stream_dns"));
            } finally {
                db.close();
            }
            activity.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE).edit()
                    .putBoolean("is_xui_dns", config.optBoolean("is_xui_dns"))
                    .putBoolean("is_stream_dns", config.optBoolean("is_stream_dns"))
                    .putString("tmdb_key", config.optString("tmdb_key"))
                    .apply();
            AppConfig.blacklist = servers(config, "blacklist");
            AppConfig.pageUrl = config.optString("page_url");
            AppConfig.pageTitle = config.optString("page_title");
            AppConfig.openMode = config.optString("open_mode");
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /** The {title, url} entries of a list of the settings. */
    private static List<DnsItem> servers(JSONObject config, String key) throws JSONException {
        List<DnsItem> list = new ArrayList<>();
        JSONArray rows = config.optJSONArray(key);
        for (int i = 0; rows != null && i < rows.length(); i++) {
            list.add(new DnsItem(rows.getJSONObject(i).getString("title"), rows.getJSONObject(i).getString("url")));
        }
        return list;
    }

    @Override
    protected void onPostExecute(String status) {
        activity.route();
    }
}
