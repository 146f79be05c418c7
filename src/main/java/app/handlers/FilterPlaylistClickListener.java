/*
 * Click handler for two buttons on the filter playlist screen: kind 0 closes the screen, and any
 * other kind opens a ConfirmDialog of type 1.
 */
package app.handlers;

import android.view.View;

import components.ConfirmDialog;
import bravovik.lite.activity.FilterPlaylistActivity;

public final class FilterPlaylistClickListener implements View.OnClickListener {

    public final int kind;
    public final FilterPlaylistActivity activity;

    public FilterPlaylistClickListener(FilterPlaylistActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0 -> {
                int i = FilterPlaylistActivity.DEFAULT_TYPE_ALL;
                activity.finish();
            }
            default -> {
                int i = FilterPlaylistActivity.DEFAULT_TYPE_ALL;
                // The dialog's callback is FilterPlaylistCallbacks kind 0, whose refresh reselects
                // the current group.
                new ConfirmDialog(activity,
                        1,
                        new FilterPlaylistCallbacks(activity, 0)
                );
            }
        }
    }
}
