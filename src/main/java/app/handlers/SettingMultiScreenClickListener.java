/*
 * Handles clicks for SettingMultiScreenActivity: action 0 runs the activity's back handling and
 * any other action shows its screen picker.
 */
package app.handlers;

import android.view.View;

import bravovik.lite.activity.SettingMultiScreenActivity;

public final class SettingMultiScreenClickListener implements View.OnClickListener {

    public final SettingMultiScreenActivity activity;
    public final int actionId;

    public SettingMultiScreenClickListener(SettingMultiScreenActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (actionId) {
            case 0:
                // Goes through onBackPressed rather than finish, so any back handling the activity
                // overrides still runs.
                activity.onBackPressed();
                break;
            default:
                activity.screenPicker.show();
                break;
        }
    }
}
