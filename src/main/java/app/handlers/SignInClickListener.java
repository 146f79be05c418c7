/*
 * Click handler for the sign-in screen. Kind 0 validates the password, user and address fields and
 * rejects blacklisted addresses. Then, if the device is connected, it starts a LoginTask whose
 * result goes to TaskCallback code 23. Any other kind opens the users list screen and closes
 * sign-in.
 */
package app.handlers;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.callback.TaskCallback;

import config.AppConfig;
import model.DnsItem;
import app.network.NetworkUtils;
import okhttp3.MultipartBody;
import bravovik.lite.R;
import bravovik.lite.activity.SignInActivity;
import bravovik.lite.activity.UsersListActivity;
import app.task.LoginTask;
import helpers.ToastHelper;
import utils.DeviceUtils;

public final class SignInClickListener implements View.OnClickListener {

    public final int kind;
    public final SignInActivity activity;

    public SignInClickListener(SignInActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0 -> {
                // Errors from an earlier attempt are cleared first, so only the messages from the
                // current checks stay visible.
                activity.userInput.setError(null);
                activity.passInput.setError(null);
                activity.hostInput.setError(null);
                // With the form hidden, the URL field takes the selected DNS entry's url, or a
                // fixed address when that url is empty. selectedPosition must be a valid index into
                // items.
                if (activity.formLayout.getVisibility() == View.GONE) {
                    if (((DnsItem) activity.dnsAdapter.items.get(activity.dnsAdapter.selectedPosition)).url.isEmpty()) {
                        activity.macInput.setText("https://portal.example");
                    } else {
                        activity.macInput.setText(((DnsItem) activity.dnsAdapter.items.get(activity.dnsAdapter.selectedPosition)).url);
                    }
                }
                String host = activity.hostInput.getText().toString();
                String user = activity.userInput.getText().toString();
                String pass = activity.passInput.getText().toString();
                String macText = activity.macInput.getText().toString();

                // Checks run in a fixed order: password, then user, then address. Each failure
                // overwrites focusView, so focus goes to the last failing field. For example, with
                // an empty password and an empty user, both fields show errors and the user field
                // gets focus.
                View focusView = null;
                boolean cancel = false;

                if (TextUtils.isEmpty(pass)) {
                    activity.passInput.setError(DeviceUtils.toErrorText(activity.getString(R.string.error_field_required)));
                    focusView = activity.passInput;
                    cancel = true;
                }
                // The password checks can stack. "abc " fails only the trailing-space rule, while
                // "  " fails both the blank rule and the trailing-space rule, and the later
                // setError replaces the earlier message.
                if (!TextUtils.isEmpty(pass) && TextUtils.isEmpty(pass.trim())) {
                    activity.passInput.setError(DeviceUtils.toErrorText(activity.getString(R.string.error_invalid_password)));
                    focusView = activity.passInput;
                    cancel = true;
                }
                if (activity.passInput.getText().toString().endsWith(" ")) {
                    activity.passInput.setError(DeviceUtils.toErrorText(activity.getString(R.string.error_password_cannot_end)));
                    focusView = activity.passInput;
                    cancel = true;
                }
                if (TextUtils.isEmpty(user)) {
                    activity.userInput.setError(DeviceUtils.toErrorText(activity.getString(R.string.error_field_required)));
                    focusView = activity.userInput;
                    cancel = true;
                } else if (TextUtils.isEmpty(host)) {
                    activity.hostInput.setText(activity.userInput.getText().toString());
                }
                if (TextUtils.isEmpty(macText)) {
                    activity.macInput.setError(DeviceUtils.toErrorText(activity.getString(R.string.error_field_required)));
                    focusView = activity.macInput;
                    cancel = true;
                }
                // The blacklist test is a substring match on the address and runs before the
                // cancel check. A blacklisted address stops the attempt with a toast even when
                // every field is valid, and no error is set on the field.
                if (!AppConfig.blacklist.isEmpty()) {
                    for (int i = 0; i < AppConfig.blacklist.size(); i++) {
                        if (activity.macInput.getText().toString().contains(((DnsItem) AppConfig.blacklist.get(i)).url)) {
                            ToastHelper.show(activity, "Blacklist", Toast.LENGTH_SHORT);
                            if (focusView != null) {
                                focusView.requestFocus();
                            }
                            return;
                        }
                    }
                }
                if (cancel) {
                    if (focusView != null) {
                        focusView.requestFocus();
                    }
                } else {
                    if (NetworkUtils.isConnected(activity)) {
                        String macAdd = activity.macInput.getText().toString();

                        // LoginTask receives the address text and a multipart body that appHelper
                        // builds from the user and password fields.
                        TaskCallback loadListener = new TaskCallback(23, activity);
                        MultipartBody doLogin = activity.appHelper.loginBody(
                                activity.userInput.getText().toString(),
                                activity.passInput.getText().toString()
                        );
                        LoginTask loginTask = new LoginTask(loadListener, macAdd, doLogin);
                        loginTask.execute();
                    } else {
                        ToastHelper.show(activity, activity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT);
                    }
                }
            }
            default -> {
                int i = SignInActivity.DEFAULT_VALUE;
                Intent signIn = new Intent(activity, UsersListActivity.class);
                // If a users list screen is already in the task, CLEAR_TOP removes the screens
                // above it, and finish closes sign-in in either case.
                signIn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                signIn.putExtra("from", "");
                activity.startActivity(signIn);
                activity.finish();
            }
        }
    }
}
