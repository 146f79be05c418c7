package app.handlers;

import android.content.Intent;

import app.adapter.IndexCallback;
import app.adapter.ItemClickListener;
import app.ui.listeners.OnEpisodeSelectListener;
import app.ui.listeners.OnSeriesLoadListener;
import bravovik.lite.activity.PlayerSingleURLActivity;
import bravovik.lite.activity.PlaylistMovieActivity;
import model.ChannelItem2;

/**
 * The movie twin of PlaylistLiveTvCallback. Action 1 is the sort-dialog target (the current
 * category again from page 1); 3 and 5 the PIN-dialog target (loadData). A tile tap (the
 * app.adapter.StreamAdapter callback) goes through networkHelper to onItemSelected2, which plays the
 * entry's URL (ChannelItem2.id) in PlayerSingleURLActivity.
 */
public final class PlaylistMovieCallback implements OnEpisodeSelectListener, OnSeriesLoadListener, ItemClickListener,
        IndexCallback {

    public final int action;
    public final PlaylistMovieActivity activity;

    public PlaylistMovieCallback(PlaylistMovieActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void refresh() {
        if (action == 1) {
            activity.selectCategory(activity.selectedIndex);
        } else {
            activity.loadData();
        }
    }

    @Override
    public final void onPageSelected(int position) {
        activity.selectCategory(position);
    }

    @Override
    public final void onIndexChanged(int position) {
        activity.networkHelper.selectPosition(position);
    }

    @Override
    public final void onItemSelected2(int position) {
        ChannelItem2 entry = (ChannelItem2) activity.results.get(position);
        Intent intent = new Intent(activity, PlayerSingleURLActivity.class);
        intent.putExtra("channel_title", entry.name);
        intent.putExtra("channel_url", entry.id);
        activity.startActivity(intent);
    }
}
