/*
 * Runs a delayed UI step for SettingMultiScreenActivity. Action 0 ends the save flow that
 * ActionClickListener case 2 starts: it hides the progress bar, shows the card and a Save Data
 * toast. Any other action hides the refresh progress bar, shows relLayout1 and updates the screen
 * icon.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import bravovik.lite.R;
import bravovik.lite.activity.SettingMultiScreenActivity;
import helpers.ToastHelper;

public final class SettingMultiScreenRunnable implements Runnable {

    public final SettingMultiScreenActivity activity;
    public final int actionId;

    public SettingMultiScreenRunnable(SettingMultiScreenActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (actionId) {
            case 0:
                activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
                activity.findViewById(R.id.card_layout).setVisibility(View.VISIBLE);
                ToastHelper.show(activity, "Save Data", Toast.LENGTH_LONG);
                break;
            default:
                activity.findViewById(R.id.progressBar_refresh).setVisibility(View.GONE);
                activity.findViewById(R.id.relLayout1).setVisibility(View.VISIBLE);
                activity.updateScreenIcon();
                break;
        }
    }
}
