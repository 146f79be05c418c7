package app.handlers;

import app.data.LiveQueue;
import app.ui.listeners.OnEpisodeSelectListener;
import bravovik.lite.activity.LiveTvActivity;

/**
 * The item opener of the live grid (AppHelper role 29): the player gets the shown channels as its queue.
 */
public final class ChannelDialogCallback implements OnEpisodeSelectListener {

    public final LiveTvActivity activity;

    public ChannelDialogCallback(LiveTvActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected2(int position) {
        LiveQueue.play(activity, activity.filteredChannels, position);
    }
}
