package helpers;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import api.ApiClient;
import app.network.NetworkUtils;
import app.ui.listeners.OnEpisodeSelectListener;
import app.ui.listeners.ActionClickListener;
import app.ui.listeners.PasswordSaveClickListener;
import bravovik.lite.R;
import components.DialogBuilder;
import okhttp3.MultipartBody;

/**
 * Role 29 with (Context, 29): request builder for the login and app-panel bodies (target = the context).
 * Role 29 with (Context, callback, 29): item opener, selectPosition() opens the item when online (target = the
 * callback). Role 27: the parental-password dialog, shown at once (target = the prefs ApiClient).
 */
public class AppHelper {

    public final int role;
    public final Object target;
    public final Context context;
    public Dialog dialog;

    public AppHelper(Context context, int role) {
        this.role = role;
        this.context = context;
        if (role != 27) {
            this.target = context;
            return;
        }
        ApiClient prefs = new ApiClient(context);
        this.target = prefs;
        LinearLayout body = DialogBuilder.body(context, context.getString(R.string.clear_data));
        EditText current = DialogBuilder.field(body, "Current password", true);
        // Without a stored password there is nothing to confirm.
        if (TextUtils.isEmpty(prefs.getPassword())) {
            current.setVisibility(View.GONE);
        }
        EditText newField = DialogBuilder.field(body, "New password", true);
        EditText repeat = DialogBuilder.field(body, "Repeat password", true);
        LinearLayout row = DialogBuilder.row(body);
        DialogBuilder.button(row, "Close", new ActionClickListener(this, 0));
        DialogBuilder.button(row, "Save", new PasswordSaveClickListener(this, current, context, newField, repeat));
        dialog = DialogBuilder.show(context, body);
    }

    public AppHelper(Context context, OnEpisodeSelectListener callback, int role) {
        this.role = role;
        this.context = context;
        this.target = callback;
    }

    /** The network gate before an item opens. */
    public void selectPosition(int position) {
        if (NetworkUtils.isConnected(context)) {
            ((OnEpisodeSelectListener) target).onItemSelected2(position);
        } else {
            ToastHelper.show(context, context.getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** The Xtream login form. */
    public static MultipartBody loginBody(String user, String pass) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("username", user)
                .addFormDataPart("password", pass)
                .build();
    }

    /**
     * The app panel body: form field "data" = Base64 (no wrap) of the UTF-8 JSON
     * {"method_name", "param1", "param2", "param3", "device_id"}.
     */
    public MultipartBody panelBody(String method, String a, String b, String c, String d) {
        JSONObject json = new JSONObject();
        try {
            json.put("method_name", method).put("param1", a).put("param2", b).put("param3", c).put("device_id", d);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        String data = Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("data", data).build();
    }
}
