/*
 * Shows one toast on the add-playlist screen. Action 0 shows the success message for a long
 * duration, and any other action shows the select-an-M3U error for a short one. As a Runnable it
 * can be handed to a Handler or to runOnUiThread.
 */
package app.handlers;

import android.widget.Toast;

import helpers.ToastHelper;
import bravovik.lite.R;
import bravovik.lite.activity.AddPlaylistActivity;

public final class AddPlaylistToastRunnable implements Runnable {
    public final int action;
    public final AddPlaylistActivity activity;

    public AddPlaylistToastRunnable(AddPlaylistActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
switch (action) {
    case 0: {
        int i = AddPlaylistActivity.DEFAULT_VALUE;

        ToastHelper.show(activity, activity.getString(R.string.msg_success), Toast.LENGTH_LONG);

        break;
    }
    default: {
        int i2 = AddPlaylistActivity.DEFAULT_VALUE;

        ToastHelper.show(activity, activity.getString(R.string.err_select_m3u), Toast.LENGTH_SHORT);

        break;
    }
}
    }
}
