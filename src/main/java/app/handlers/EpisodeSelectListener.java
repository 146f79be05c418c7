/*
 * Starts the episode player for a tapped episode. It copies the series screen's episode list and
 * the chosen index into shared AppConfig fields, which the player reads.
 */
package app.handlers;

import android.content.Intent;

import config.AppConfig;
import app.listeners.OnEpisodeSelectListener;
import bravovik.lite.activity.DetailsSeriesActivity;
import bravovik.lite.activity.PlayerEpisodesActivity;

public final class EpisodeSelectListener implements OnEpisodeSelectListener {

    public final DetailsSeriesActivity activity;

    public EpisodeSelectListener(DetailsSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEpisodeSelected(int position) {
        Intent playerIntent = new Intent(activity, PlayerEpisodesActivity.class);
        // Both shared values are written before startActivity, so they are set before the player
        // starts.
        AppConfig.selectedEpisode = position;
        if (!AppConfig.episodes.isEmpty()) {
            // Any previously stored list is dropped, so the player only sees this series'
            // episodes.
            AppConfig.episodes.clear();
        }
        AppConfig.episodes.addAll(activity.episodes);
        activity.startActivity(playerIntent);
    }
}
