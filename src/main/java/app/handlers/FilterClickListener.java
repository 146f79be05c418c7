/*
 * Handles clicks for FilterActivity. Action 0 closes the screen; any other action opens
 * ConfirmDialog type 1 with a FilterResultListener bound to the same activity.
 */
package app.handlers;

import android.view.View;

import components.ConfirmDialog;
import bravovik.lite.activity.FilterActivity;

public final class FilterClickListener implements View.OnClickListener {

    public final FilterActivity activity;
    public final int actionId;

    public FilterClickListener(FilterActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (actionId) {
            case 0:
                activity.finish();
                break;
            default:
                new ConfirmDialog(activity, 1, new FilterResultListener(activity));
                break;
        }
    }
}
