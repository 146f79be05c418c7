package app.task;

import android.os.AsyncTask;

import app.callback.TaskCallback;

import org.json.JSONObject;

import app.handlers.ResultHandler;
import okhttp3.MultipartBody;
import okio.Buffer;
import utils.DeviceUtils;

/**
 * Logs in to a provider: POSTs the username/password form to serverUrl + "/player_api.php" and reads user_info.
 * Status "1" when auth is 1 and the status "Active"; else message holds the server message (or "Expired" /
 * "Refused"). The callback (TaskCallback role 23 or a ResultHandler) stores the account and opens the home screen.
 */
public final class LoginTask extends AsyncTask<String, String, String> {

    public final Object callback;
    public final String serverUrl;
    public final MultipartBody body;
    public String username = "";
    public String password = "";
    public JSONObject userInfo;
    public String message = "";

    public LoginTask(TaskCallback callback, String serverUrl, MultipartBody body) {
        this.callback = callback;
        this.serverUrl = trim(serverUrl);
        this.body = body;
    }

    public LoginTask(ResultHandler callback, String serverUrl, MultipartBody body) {
        this.callback = callback;
        this.serverUrl = trim(serverUrl);
        this.body = body;
    }

    private static String trim(String url) {
        url = url.trim();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    @Override
    protected void onPreExecute() {
        if (callback instanceof TaskCallback) {
            ((TaskCallback) callback).onStart();
        } else {
            ((ResultHandler) callback).onStart();
        }
    }

    @Override
    protected String doInBackground(String... args) {
        try {
            username = field("username");
            password = field("password");
            userInfo = new JSONObject(DeviceUtils.postRequest(serverUrl + "/player_api.php", body)).getJSONObject("user_info");
            boolean auth = userInfo.optInt("auth", 0) == 1;
            if (auth && "Active".equals(userInfo.optString("status"))) {
                return "1";
            }
            message = userInfo.optString("message");
            if (message.isEmpty()) {
                message = auth ? "Expired" : "Refused";
            }
        } catch (Exception e) {
            message = "No response from the server";
        }
        return "0";
    }

    /** The value of a text field of the login form. */
    private String field(String name) throws Exception {
        for (MultipartBody.Part part : body.parts()) {
            if (String.valueOf(part.headers()).contains("name=\"" + name + "\"")) {
                Buffer buffer = new Buffer();
                part.body().writeTo(buffer);
                return buffer.readUtf8();
            }
        }
        return "";
    }

    @Override
    protected void onPostExecute(String status) {
        if (callback instanceof TaskCallback) {
            ((TaskCallback) callback).onEnd(status, this);
        } else {
            ((ResultHandler) callback).onLogin(status, this);
        }
    }
}
