/*
 * Handles clicks on the network speed screen: index 0 closes the activity. Any other index starts
 * a BackgroundTask with TaskCallback 21 when a network is available, or shows the no-internet
 * toast when none is.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import app.network.NetworkUtils;
import app.task.BackgroundTask;
import helpers.ToastHelper;
import app.callback.TaskCallback;
import bravovik.lite.R;
import bravovik.lite.activity.NetworkSpeedActivity;

public final class NetworkSpeedClickListener implements View.OnClickListener {

    public final int index;
    public final NetworkSpeedActivity activity;

    public NetworkSpeedClickListener(NetworkSpeedActivity networkSpeedActivity, int i) {
        this.index = i;
        this.activity = networkSpeedActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = index;
        NetworkSpeedActivity networkSpeedActivity = activity;
        switch (i) {
            default:
                int orientation = NetworkSpeedActivity.ORIENTATION_LANDSCAPE;
                // The availability check comes before the task is created, so nothing starts while
                // offline, and the task gets an empty argument array.
                if (NetworkUtils.isNetworkAvailable(networkSpeedActivity)) {
                    new BackgroundTask(new TaskCallback(21, networkSpeedActivity)).execute(new String[0]);
                    return;
                } else {
                    ToastHelper.show(networkSpeedActivity, networkSpeedActivity.getString(R.string.err_no_internet), Toast.LENGTH_SHORT);
                    return;
                }
            case 0:
                int orientation2 = NetworkSpeedActivity.ORIENTATION_LANDSCAPE;
                networkSpeedActivity.finish();
        }
    }
}
