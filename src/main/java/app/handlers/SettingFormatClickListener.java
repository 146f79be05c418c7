/*
 * Handles clicks for SettingFormatActivity. Action 0 closes it; actions 1, 2 and any other value
 * only set liveFormat to 0, 1 or 2 without saving. ActionClickListener case 1 later writes that
 * value through ApiClient.
 */
package app.handlers;

import android.view.View;

import bravovik.lite.activity.SettingFormatActivity;

public final class SettingFormatClickListener implements View.OnClickListener {

    public final SettingFormatActivity activity;
    public final int actionId;

    public SettingFormatClickListener(SettingFormatActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (actionId) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.liveFormat = 0;
                break;
            case 2:
                activity.liveFormat = 1;
                break;
            default:
                activity.liveFormat = 2;
                break;
        }
    }
}
