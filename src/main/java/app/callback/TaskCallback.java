package app.callback;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.squareup.picasso.Callback;

import java.nio.charset.StandardCharsets;

import helpers.ToastHelper;
import app.handlers.ResultHandler;
import app.task.LoginTask;
import bravovik.lite.R;
import bravovik.lite.activity.AddPlaylistActivity;
import bravovik.lite.activity.InterstitialActivity;
import bravovik.lite.activity.NetworkSpeedActivity;
import bravovik.lite.activity.SignInActivity;
import bravovik.lite.activity.SignInDeviceActivity;
import helpers.ActionBarHelper;

/**
 * Task callback and holder switched on the role: 13 AddPlaylistTask, 20 interstitial image (Picasso), 21 speed
 * test, 22 movie details (LoadTask mode 2), 23 LoginTask, 24 device accounts (LoadTask mode 5), 25 report
 * (ApiTask), 26 DownloadActivity holder, 28 download service holder, 16 dialog holder, 27 codec. onStart() reports the
 * start and onEnd() the end of a task, both on the main thread; status is "1" on success.
 */
public class TaskCallback implements Callback {

    public final int role;
    public final Object target;

    public TaskCallback(int role, Object target) {
        this.role = role;
        this.target = target;
    }

    public TaskCallback(Context context, int role) {
        this.role = role;
        this.target = context;
    }

    public void onStart() {
        switch (role) {
            case 13:
                AddPlaylistActivity.setLoadingVisible((AddPlaylistActivity) target, true);
                return;
            case 21:
                ((NetworkSpeedActivity) target).onTestStarted();
                return;
            case 23:
                SignInActivity.showLoading((SignInActivity) target, true);
                return;
            case 24:
                SignInDeviceActivity device = (SignInDeviceActivity) target;
                device.progressBar.setVisibility(View.VISIBLE);
                device.deviceList.setVisibility(View.GONE);
                device.emptyContainer.setVisibility(View.GONE);
                return;
            default:
        }
    }

    /**
     * result: 13 the stored playlist name, 21 the speed text, 23 the LoginTask, 25 the server message.
     */
    public void onEnd(String status, Object result) {
        boolean ok = "1".equals(status);
        switch (role) {
            case 13: {
                AddPlaylistActivity activity = (AddPlaylistActivity) target;
                if (activity.isFinishing()) {
                    return;
                }
                if (ok) {
                    ToastHelper.show(activity, activity.getString(R.string.msg_success), Toast.LENGTH_SHORT);
                    ResultHandler.openPlaylist(activity, (String) result);
                } else {
                    AddPlaylistActivity.setLoadingVisible(activity, false);
                    ToastHelper.show(activity, activity.getString(R.string.err_failed), Toast.LENGTH_SHORT);
                }
                return;
            }
            case 21:
                ((NetworkSpeedActivity) target).onTestFinished(status, (String) result);
                return;
            case 23: {
                SignInActivity activity = (SignInActivity) target;
                LoginTask task = (LoginTask) result;
                if (activity.isFinishing()) {
                    return;
                }
                if (ok) {
                    String type = Boolean.TRUE.equals(activity.isXuiMode) ? "xui" : "stream";
                    String anyName = activity.hostInput.getText().toString();
                    activity.dbHelper.addUser(type, anyName, task.username, task.password, task.serverUrl);
                    ResultHandler.openHome(activity, type, anyName, task);
                } else {
                    SignInActivity.showLoading(activity, false);
                    ToastHelper.show(activity, task.message, Toast.LENGTH_SHORT);
                }
                return;
            }
            case 25: {
                ActionBarHelper report = (ActionBarHelper) target;
                ToastHelper.show((Activity) report.activity, (String) result, Toast.LENGTH_SHORT);
                report.dismiss();
                return;
            }
            default:
        }
    }

    /** Decodes a stored value (Base64 of UTF-8); "" for null or undecodable input. */
    public String decode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException ex) {
            return "";
        }
    }

    /** Encodes a value for storage (Base64 of UTF-8, no line breaks). */
    public String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    // Picasso Callback of role 20: the spinner goes away whatever the outcome.
    @Override
    public void onSuccess() {
        if (role == 20) {
            ((InterstitialActivity) target).progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        onSuccess();
    }
}
