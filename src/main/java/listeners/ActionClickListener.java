/*
 * A click handler whose action is chosen by the id given at construction: one id reloads the
 * device-user list on the device sign-in screen, one opens a dialog of account kinds that each
 * start a screen, and every other id closes the activity. Id 21 needs a SignInDeviceActivity,
 * since the activity is cast to it. The account dialog's buttons reach the dialog through a
 * one-slot array that is filled once the dialog is shown.
 */
package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import app.callback.TaskCallback;

import helpers.ToastHelper;
import app.network.NetworkUtils;
import app.task.LoadTask;
import bravovik.lite.R;
import bravovik.lite.activity.AddPlaylistActivity;
import bravovik.lite.activity.AddSingleURLActivity;
import bravovik.lite.activity.SignInActivity;
import bravovik.lite.activity.SignInDeviceActivity;
import components.DialogBuilder;

/**
 * Ids 8, 9, 17, 19, 20 (and any other) finish the screen; 21 re-runs SignInDeviceActivity's device-user
 * request; 22 asks which kind of account to add.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int id;
    public final Activity activity;

    public ActionClickListener(int id, Activity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 21: {
                // The cast throws ClassCastException if id 21 is paired with any other activity.
                SignInDeviceActivity screen = (SignInDeviceActivity) activity;
                // The task appends, so the old rows go first.
                screen.deviceItems.clear();
                if (screen.deviceList.getAdapter() != null) {
                    // Notifying right after the clear stops the adapter from drawing rows that
                    // deviceItems no longer holds.
                    screen.deviceList.getAdapter().notifyDataSetChanged();
                }
                if (NetworkUtils.isNetworkAvailable(screen)) {
                    // The panel body carries method get_device_user, three empty params and the
                    // screen's deviceId; a TaskCallback built with 24 and this screen receives the
                    // result.
                    new LoadTask(new TaskCallback(24, screen), screen.appHelper.panelBody("get_device_user", "", "", "", screen.deviceId)).execute(new String[0]);
                } else {
                    // A duration of 0 equals Toast.LENGTH_SHORT; showDeviceOrEmpty then redraws
                    // the list, which is now empty.
                    ToastHelper.showToast(screen, screen.getString(R.string.connection_not_available), 0);
                    screen.showDeviceOrEmpty();
                }
                return;
            }
            case 22: {
                LinearLayout body = DialogBuilder.body(activity, "Add an account");
                // The button lambdas are created before the dialog exists, so they read it from
                // this slot; it is filled when show returns.
                Dialog[] dialog = new Dialog[1];
                choice(body, dialog, "Xtream login", SignInActivity.class, null);
                // The two SignInActivity choices differ only in the "from" extra.
                choice(body, dialog, "Stream login", SignInActivity.class, "stream");
                choice(body, dialog, "M3U playlist", AddPlaylistActivity.class, null);
                choice(body, dialog, "Single URL", AddSingleURLActivity.class, null);
                choice(body, dialog, "Sign in with this device", SignInDeviceActivity.class, null);
                dialog[0] = DialogBuilder.show(activity, body);
                return;
            }
            default:
                activity.finish();
        }
    }

    private void choice(LinearLayout body, Dialog[] dialog, String text, Class<?> screen, String from) {
        // Each choice dismisses the dialog before starting its screen; the current activity is not
        // finished.
        DialogBuilder.button(body, text, v -> {
            dialog[0].dismiss();
            Intent intent = new Intent(activity, screen);
            // A null from adds no extra, so the started screen reads "from" as absent.
            if (from != null) {
                intent.putExtra("from", from);
            }
            activity.startActivity(intent);
        });
    }
}
