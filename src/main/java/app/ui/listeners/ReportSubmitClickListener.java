/*
 * Click listener with two roles chosen by mode. Mode 0 dismisses a dialog and then runs one of
 * three OneUIActivity confirm actions, picked by the mode of the ReloadCallback. Any other mode
 * reads a report reason from an EditText and rejects blank input. When online, it builds a
 * post_report multipart body from the report type, reason, MAC address and device id, then sends
 * it through an ApiTask carrying a TaskCallback built around the handler.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import helpers.AppHelper;

import api.ApiClient;
import app.callback.TaskCallback;
import app.task.ApiTask;
import helpers.ActionBarHelper;
import app.network.NetworkUtils;
import okhttp3.MultipartBody;
import bravovik.lite.R;
import bravovik.lite.activity.UI.OneUIActivity;

public final class ReportSubmitClickListener implements View.OnClickListener {
    public final int mode;
    public final Object holder;
    /**
     * The type depends on mode: an ActivityCallback that is also a ReloadCallback in mode 0, and
     * the reason EditText otherwise.
     */
    public final Object inputHolder;
    public final String reportType;

    public ReportSubmitClickListener(Object holder, Object inputHolder, String reportType, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.inputHolder = inputHolder;
        this.reportType = reportType;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object inputHolder = this.inputHolder;
        Object holder = this.holder;
        switch (mode) {
            case 0: {
                Dialog dialog = (Dialog) holder;
                ActivityCallback callback = (ActivityCallback) inputHolder;
                // The dialog is dismissed before the activity action runs.
                dialog.dismiss();
                ReloadCallback reloadCallback = (ReloadCallback) callback;
                int callbackMode = reloadCallback.mode;
                OneUIActivity activity = reloadCallback.activity;
                // Callback modes 1 and 2 pick the primary and secondary actions. Any other value,
                // such as 0, runs the default action.
                switch (callbackMode) {
                    case 1:
                        int i = OneUIActivity.initFlag;
                        activity.confirmPrimaryAction();
                        return;
                    case 2:
                        int j = OneUIActivity.initFlag;
                        activity.confirmSecondaryAction();
                        return;
                    default:
                        int k = OneUIActivity.initFlag;
                        activity.confirmDefaultAction();
                }
                return;
            }
            default: {
                ActionBarHelper handler = (ActionBarHelper) holder;
                EditText input = (EditText) inputHolder;

                handler.getClass();
                // Only whitespace counts as empty. The reason that is sent is the untrimmed text
                // read below.
                if (input.getText().toString().trim().isEmpty()) {
                    String error = ((Activity) handler.activity).getString(R.string.err_enter_reason);
                    input.setError(error);
                    input.requestFocus();
                    return;
                }

                String reason = input.getText().toString();
                // Connectivity is checked before the request is built. When offline, only a short
                // toast is shown and no task is started.
                if (NetworkUtils.isConnected((Activity) handler.activity)) {
                    // The TaskCallback is built with tag 25 and the handler, and the ApiTask
                    // receives it together with the body.
                    TaskCallback callback = new TaskCallback(25, handler);

                    AppHelper requestBuilder = (AppHelper) handler.requestBuilder;
                    ApiClient client = (ApiClient) handler.client;
                    String macAddress = client.getMacAddress();
                    String deviceId = client.getDeviceId();

                    // The MAC address and device id are read from the client at click time, so
                    // each report carries the current values.
                    MultipartBody dummy = requestBuilder.panelBody(
                            "post_report", this.reportType, reason, macAddress, deviceId
                    );

                    // The request content travels in the body rather than in execute()'s empty
                    // argument array.
                    new ApiTask(callback, dummy).execute(new String[0]);
                } else {
                    Context context = (Activity) handler.activity;
                    String msg = context.getString(R.string.err_no_internet);
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
