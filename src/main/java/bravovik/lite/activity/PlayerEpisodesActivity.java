/*
 * Plays a series' episodes one at a time from the shared AppConfig.episodes list, building each
 * URL with providerUrl from the episode's id and container extension. begin wires the resize cycle
 * and the next, back and list buttons, clamps the start index, and calls loadCurrentEpisode.
 * playNextEpisode, the EpisodeList dialog and initializePlayer all go through that method, so
 * episodeIndex must be set before it runs.
 */
package bravovik.lite.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import api.ApiClient;
import app.handlers.EpisodesControlClickListener;
import app.handlers.EpisodesResizeClickListener;
import bravovik.lite.R;
import config.AppConfig;
import models.EpisodeItem;

/**
 * The episode player: plays AppConfig.episodes[selectedEpisode] from the provider's series URL, with next episode,
 * the episode list (backHandler.open()) and, when pref is_autoplay_epg is set, the next episode at the end.
 */
public final class PlayerEpisodesActivity extends PlayerSingleURLActivity {

    public View toggleButton;
    // EpisodesResizeClickListener's order: lock = fill (0), quickSeek = zoom (1), control = fit (2).
    public View.OnClickListener lockClickListener, quickSeekClickListener, controlClickListener;
    // PlayerEventListener counts the retries in currentIndex; the episode playing is episodeIndex.
    public int currentIndex = 1;
    public int episodeIndex;
    public ApiClient prefManager;
    public final EpisodeList backHandler = new EpisodeList();

    @Override
    protected int kind() {
        return 1;
    }

    @Override
    protected View.OnClickListener resizeListener(int action) {
        return new EpisodesResizeClickListener(this, action);
    }

    @Override
    protected void begin() {
        prefManager = new ApiClient(this);
        // toggleButton is the same view as resizeButton; setting lockClickListener on it replaces
        // the listener that the base onCreate attached.
        toggleButton = resizeButton;
        lockClickListener = resizeListener(0);
        quickSeekClickListener = resizeListener(1);
        controlClickListener = resizeListener(2);
        toggleButton.setOnClickListener(lockClickListener);
        // Each id's array position is the action passed to EpisodesControlClickListener, so
        // reordering these ids changes what each button does.
        int[] buttons = {R.id.player_next, R.id.player_back, R.id.player_list};
        for (int i = 0; i < buttons.length; i++) {
            View button = findViewById(buttons[i]);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new EpisodesControlClickListener(this, i));
        }
        // With no episodes the screen closes before an index is computed, so get in
        // loadCurrentEpisode is never called on an empty list.
        if (AppConfig.episodes.isEmpty()) {
            Toast.makeText(this, getString(R.string.err_no_episodes), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Clamping keeps a stale selectedEpisode in range: with 5 episodes, 7 becomes 4 and -1
        // becomes 0.
        episodeIndex = Math.max(0, Math.min(AppConfig.selectedEpisode, AppConfig.episodes.size() - 1));
        loadCurrentEpisode();
    }

    public void loadCurrentEpisode() {
        EpisodeItem episode = (EpisodeItem) AppConfig.episodes.get(episodeIndex);
        titleView.setText(episode.title);
        url = providerUrl(this, "series", episode.id, episode.containerExtension);
        // Every episode starts from position 0; no saved watch position is used here.
        startPlayback(0);
    }

    @Override
    public void initializePlayer() {
        // Routing the base initializePlayer through loadCurrentEpisode means any restart rebuilds
        // the title and URL for episodeIndex instead of replaying an old url.
        loadCurrentEpisode();
    }

    public void playNextEpisode() {
        // At the last episode nothing changes except the toast; there is no wrap-around to the
        // first episode.
        if (episodeIndex + 1 >= AppConfig.episodes.size()) {
            Toast.makeText(this, getString(R.string.player_last_episode), Toast.LENGTH_SHORT).show();
            return;
        }
        play(episodeIndex + 1);
    }

    void play(int index) {
        episodeIndex = index;
        // A newly chosen episode starts its retry count fresh at 1.
        currentIndex = 1;
        loadCurrentEpisode();
    }

    /** The episode list: a tap plays that episode. */
    public final class EpisodeList {
        public void open() {
            String[] titles = new String[AppConfig.episodes.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = ((EpisodeItem) AppConfig.episodes.get(i)).title;
            }
            new AlertDialog.Builder(PlayerEpisodesActivity.this).setTitle(R.string.player_episodes)
                    .setSingleChoiceItems(titles, episodeIndex, (dialog, which) -> {
                        dialog.dismiss();
                        play(which);
                    }).show();
        }
    }
}
