package app.handlers;

import android.content.Intent;
import android.view.View;

import bravovik.lite.activity.LiveTvActivity;
import bravovik.lite.activity.SearchActivity;
import components.ConfirmDialog;

/**
 * Live TV toolbar: 0 closes the screen, 1 opens the sort dialog (type 1), any other mode opens
 * the search with page "Live".
 */
public final class ChannelClickListener implements View.OnClickListener {

    public final int mode;
    public final LiveTvActivity activity;

    public ChannelClickListener(LiveTvActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                new ConfirmDialog(activity, 1, new ChannelCallback(activity, 3));
                return;
            default:
                activity.startActivity(new Intent(activity, SearchActivity.class).putExtra("page", "Live"));
        }
    }
}
