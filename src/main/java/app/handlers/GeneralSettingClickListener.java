/*
 * Handles clicks for SettingGeneralActivity. Action 0 closes it. Action 1 opens the movie
 * LimitPicker, 2 the live one and any other value the default picker, each wired to a
 * LimitSelectionListener that saves the picked value.
 */
package app.handlers;

import android.view.View;

import picker.LimitPicker;
import bravovik.lite.activity.SettingGeneralActivity;

public final class GeneralSettingClickListener implements View.OnClickListener {

    public final SettingGeneralActivity activity;
    public final int actionId;

    public GeneralSettingClickListener(SettingGeneralActivity activity, int actionId) {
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
                // Picker kind and listener option cross over: movie pairs with option 2, live with
                // option 1, and the unnamed picker with option 0.
                new LimitPicker(activity, "movie", new LimitSelectionListener(activity, 2));
                break;
            case 2:
                new LimitPicker(activity, "live", new LimitSelectionListener(activity, 1));
                break;
            default:
                new LimitPicker(activity, new LimitSelectionListener(activity, 0));
                break;
        }
    }
}
