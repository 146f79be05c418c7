/*
 * Drives the episode player screen through Robolectric. play() signs in, opens the details for
 * series 302 and taps an episode row. playing() then waits until the player is ready on that
 * episode's URL and checks the title and the hidden spinner. The tests cover next, picking from
 * the list, back, autoplay that the is_autoplay_epg preference turns on, and a 404 episode that is
 * retried and then dropped. end() advances the main looper past an episode's length so the player
 * can reach its ended state.
 */
package bravovik.lite.series;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import androidx.media3.exoplayer.ExoPlayer;
import bravovik.lite.R;
import bravovik.lite.activity.DetailsSeriesActivity;
import bravovik.lite.activity.PlayerEpisodesActivity;
import config.AppConfig;
import models.EpisodeItem;

/** The episode player on the player stand-in (a stub episode lasts 4 s). */
@RunWith(RobolectricTestRunner.class)
public class EpisodePlayerTest {

    /** Orbit Nine's episode n (1-3) opened from the details screen. */
    private static PlayerEpisodesActivity play(int n) throws Exception {
        signIn("demo", "demo123");
        DetailsSeriesActivity details = SeriesDetailsTest.details("302", "Orbit Nine");
        tap(details.findViewById(R.id.rv_series_episodes), "Orbit Nine - S01E0" + n);
        PlayerEpisodesActivity screen = next(details, PlayerEpisodesActivity.class);
        playing(screen, n);
        return screen;
    }

    private static void playing(PlayerEpisodesActivity screen, int n) {
        // The URL ends in "311" plus the episode number and carries the signed-in user and
        // password. For n = 2 it is server() + "/series/demo/demo123/3112.mp4".
        await(() -> screen.player.getPlaybackState() == ExoPlayer.STATE_READY
                && screen.player.getUrl().equals(server() + "/series/demo/demo123/311" + n + ".mp4"));
        assertEquals("Orbit Nine - S01E0" + n, screen.titleView.getText().toString());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }

    private static void end() {
        // 4100 ms runs 100 ms past the episode length, so the ended state has been reached when
        // this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
    }

    @Test
    public void playsTheChosenEpisodeTheNextAndOneFromTheList() throws Exception {
        PlayerEpisodesActivity screen = play(1);
        click(screen, R.id.player_next);
        playing(screen, 2);
        click(screen, R.id.player_list);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, list.getListView().getCount());
        // clickOnItem is zero-based, so item 2 is the third row, episode 3.
        shadowOf(list).clickOnItem(2);
        playing(screen, 3);
        click(screen, R.id.player_back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void autoplayFollowsThePrefAndStopsAfterTheLastEpisode() throws Exception {
        PlayerEpisodesActivity screen = play(1);
        // Autoplay is still off here, so the player stays ended on episode 1 (3111) and does not
        // move on.
        end();
        assertEquals(ExoPlayer.STATE_ENDED, screen.player.getPlaybackState());
        assertTrue(screen.player.getUrl().endsWith("/3111.mp4"));
        // commit() writes the preference at once, so it is set before episode 2 ends.
        prefs().edit().putBoolean("is_autoplay_epg", true).commit();
        click(screen, R.id.player_next);
        playing(screen, 2);
        end();
        playing(screen, 3);
        end();
        // With autoplay on, episode 2 rolls into 3. There is no fourth episode, so the
        // last-episode toast shows and the player stays ended on 3113.
        assertEquals(context().getString(R.string.player_last_episode), toast());
        assertEquals(ExoPlayer.STATE_ENDED, screen.player.getPlaybackState());
        assertTrue(screen.player.getUrl().endsWith("/3113.mp4"));
    }

    @Test
    public void aFailingEpisodeIsRetriedThenGivenUpAndResizeCycles() throws Exception {
        signIn("demo", "demo123");
        // The shared episode list and selected index are set directly, so the player opens on the
        // single item 3999 without a details screen.
        AppConfig.episodes.clear();
        AppConfig.episodes.add(new EpisodeItem("3999", "Missing", "mp4", "1", "", "", "", ""));
        AppConfig.selectedEpisode = 0;
        PlayerEpisodesActivity screen = open(PlayerEpisodesActivity.class);
        await(() -> toast() != null && toast().startsWith("Failed : "));
        // Retries are counted up to 5. The loop checks the toasts for attempts 2 to 5, and the
        // final "Failed : " toast carries the player's error code name.
        for (int i = 2; i <= 5; i++) {
            assertTrue(ShadowToast.showedToast("Playback error - " + i + "/5 Response code: 404"));
        }
        assertEquals("Failed : ERROR_CODE_IO_BAD_HTTP_STATUS", toast());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertEquals(ExoPlayer.STATE_IDLE, screen.player.getPlaybackState());

        // These are media3 AspectRatioFrameLayout modes: 3 fill, 4 zoom, 0 fit. The fourth click
        // returning to 3 shows that the cycle wraps after fit.
        int[] modes = {3, 4, 0, 3};
        String[] names = {"Full Scree", "Zoom", "Fit", "Full Scree"};
        for (int i = 0; i < modes.length; i++) {
            click(screen, R.id.player_resize);
            assertEquals(modes[i], screen.playerView.getResizeMode());
            assertEquals(names[i], toast());
        }
    }
}
