package api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.TaskCallback;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import org.json.JSONObject;

import app.action.ActionHandler;
import app.ui.listeners.BackKeyListener;
import app.ui.listeners.MenuClickListener;
import app.ui.listeners.PasswordCheckClickListener;
import app.ui.listeners.PresenterClickListener;
import bravovik.lite.R;
import components.DialogBuilder;
import okhttp3.MultipartBody;

/**
 * One class, four roles chosen by the constructor:
 * (Context) the "setting_streambox" preferences wrapper; (Activity, int, callback) the parental
 * PIN dialog; (int, Activity, ActionHandler) the multi-screen layout picker; and, in any role, the
 * actionHandler holder of the card chain. The shared field names mean different things per role
 * (see each constructor).
 */
public final class ApiClient {

    private static final String PREFS = "setting_streambox";

    // Role 1: the preferences under three names and their Editor under two.
    public Object sharedPreferences;
    public Object preferences;
    public Object y;
    public Object editor;
    // Role 1: the Editor. Role 2: the callback (a Refresher). Role 3: the ActionHandler.
    public Object target;
    // Role 1: the TaskCallback codec. Role 2: a preferences ApiClient.
    public Object delegate;
    // Card chain: the ActionHandler told about card taps.
    public Object actionHandler;

    private final Context context;
    private Dialog dialog;

    /**
     * Role 1: the preferences wrapper.
     */
    public ApiClient(Context context) {
        this.context = context;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sharedPreferences = prefs;
        preferences = prefs;
        y = prefs;
        editor = prefs.edit();
        target = editor;
        delegate = new TaskCallback(context, 27);
    }

    /**
     * Role 2: the parental PIN dialog, shown at once. A correct password calls
     * ((Refresher) callback).refresh() and closes it (PasswordCheckClickListener).
     */
    public ApiClient(Activity activity, int categoryIndex, Object callback) {
        this.context = activity;
        delegate = new ApiClient(activity);
        target = callback;
        LinearLayout root = panel(activity, activity.getString(R.string.clear_data));
        EditText field = DialogBuilder.field(root, "Password", true);
        LinearLayout buttons = DialogBuilder.row(root);
        DialogBuilder.button(buttons, activity.getString(android.R.string.cancel), new PresenterClickListener(this, 0));
        DialogBuilder.button(buttons, activity.getString(android.R.string.ok),
                new PasswordCheckClickListener(this, field, activity, 0));
        dialog = dialog(activity, root);
        dialog.setOnKeyListener(new BackKeyListener(this));
        dialog.show();
        field.requestFocus();
    }

    /**
     * Role 3: the multi-screen layout picker. Option n (1-5) calls ((ActionHandler) handler).select(n)
     * through MenuClickListener and closes. show() opens it.
     */
    public ApiClient(int kind, Activity activity, ActionHandler handler) {
        this.context = activity;
        target = handler;
        LinearLayout root = panel(activity, activity.getString(R.string.settings_multi_screen));
        LinearLayout options = new LinearLayout(activity);
        int[] icons = {R.drawable.ic_screen_1, R.drawable.ic_screen_2, R.drawable.ic_screen_3, R.drawable.ic_screen_4,
                R.drawable.ic_screen_5};
        int size = (int) (72 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < icons.length; i++) {
            ImageView option = new ImageView(activity);
            option.setImageResource(icons[i]);
            option.setFocusable(true);
            option.setClickable(true);
            option.setPadding(8, 8, 8, 8);
            option.setContentDescription(String.valueOf(i + 1));
            option.setOnClickListener(new MenuClickListener(this, i));
            options.addView(option, new LinearLayout.LayoutParams(size, size));
        }
        root.addView(options);
        dialog = dialog(activity, root);
    }

    /** DialogBuilder's dialog body, in white on dark grey. */
    private static LinearLayout panel(Context context, String title) {
        LinearLayout root = DialogBuilder.body(context, title);
        root.setBackgroundColor(0xFF202020);
        ((TextView) root.getChildAt(0)).setTextColor(0xFFFFFFFF);
        return root;
    }

    private static Dialog dialog(Activity activity, View content) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * The first option of the layout picker: layout 1.
     */
    public void selectPrimaryOption() {
        ((ActionHandler) target).select(1);
        dismiss();
    }

    // ---- Role 1: preferences ----

    private SharedPreferences prefs() {
        return (SharedPreferences) sharedPreferences;
    }

    /**
     * "xui", "stream", "playlist", "single_stream", or "" before any sign-in.
     */
    public String getLoginType() {
        return prefs().getString("login_type", "");
    }

    public boolean isInfoEnabled() {
        return prefs().getBoolean("is_info", false);
    }

    public String getInfoText() {
        return prefs().getString("info_text", "");
    }

    public boolean isShimmerHome() {
        return prefs().getBoolean("shimmer_home", true);
    }

    public boolean isShimmerDetails() {
        return prefs().getBoolean("shimmer_details", true);
    }

    /**
     * Whether movie downloads are offered at all (pref "is_download", on by default).
     */
    public boolean isDownloadEnabled() {
        return prefs().getBoolean("is_download", true);
    }

    public boolean canDownload() {
        return isDownloadEnabled();
    }

    public void setFormat(int format) {
        ((SharedPreferences.Editor) editor).putInt("live_format", format).apply();
    }

    /** The name of the player chosen on SelectPlayerActivity; the built-in one until a choice is stored. */
    public String getPlayer() {
        return prefs().getString("player", context.getString(R.string.select_player_builtin));
    }

    public void setPlayer(String name) {
        ((SharedPreferences.Editor) editor).putString("player", name).apply();
    }

    /**
     * The parental password, decoded; "" when none was set.
     */
    public String getPassword() {
        String stored = prefs().getString("adult_password", "");
        return stored.isEmpty() ? "" : ((TaskCallback) delegate).decode(stored);
    }

    /**
     * The wlan0 hardware address, or the placeholder Android gives apps when it is hidden.
     */
    public String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (nif.getName().equalsIgnoreCase("wlan0") && mac != null) {
                    StringBuilder text = new StringBuilder();
                    for (byte b : mac) {
                        text.append(text.length() == 0 ? "" : ":").append(String.format("%02X", b));
                    }
                    return text.toString();
                }
            }
        } catch (SocketException e) {
            // No interface list: the placeholder below.
        }
        return "02:00:00:00:00:00";
    }

    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The provider API: the stored server URL + "/player_api.php".
     */
    public String getApiUrl() {
        return prefs().getString("server_url", "") + "/player_api.php";
    }

    /**
     * A provider request body: the stored username (decoded) and password, the action when
     * non-empty, and key=value when key is non-null (e.g. "vod_id", "series_id", "category_id").
     */
    public MultipartBody providerBody(String action, String key, String value) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        body.addFormDataPart("username", ((TaskCallback) delegate).decode(prefs().getString("username", "")));
        body.addFormDataPart("password", prefs().getString("password", ""));
        if (action != null && !action.isEmpty()) {
            body.addFormDataPart("action", action);
        }
        if (key != null) {
            body.addFormDataPart(key, value == null ? "" : value);
        }
        return body.build();
    }

    /**
     * Stores a signed-in provider account: login type, display name and username (encoded with
     * the codec), server URL (without a trailing slash), password, and exp_date, status,
     * active_cons and max_connections from the server's user_info.
     */
    public void saveLogin(String loginType, String anyName, String serverUrl, String username, String password,
                          JSONObject userInfo) {
        String url = serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
        TaskCallback codec = (TaskCallback) delegate;
        ((SharedPreferences.Editor) editor)
                .putString("login_type", loginType)
                .putString("any_name", codec.encode(anyName))
                .putString("server_url", url)
                .putString("username", codec.encode(username))
                .putString("password", password)
                .putString("exp_date", info(userInfo, "exp_date", "0"))
                .putString("status", info(userInfo, "status", ""))
                .putString("active_cons", info(userInfo, "active_cons", "0"))
                .putString("max_connections", info(userInfo, "max_connections", "1"))
                .apply();
    }

    /** Whether the stored account is this user on this server. */
    public boolean isAccount(String serverUrl, String username) {
        return prefs().getString("server_url", "").equals(serverUrl)
                && ((TaskCallback) delegate).decode(prefs().getString("username", "")).equals(username);
    }

    private static String info(JSONObject userInfo, String key, String fallback) {
        return userInfo == null || userInfo.isNull(key) ? fallback : userInfo.optString(key, fallback);
    }
}
