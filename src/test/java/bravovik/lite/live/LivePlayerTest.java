/*
 * Tests the live player opened from the Live TV grid or from search. setUp signs in as demo and
 * downloads the sections before each test, so the channel lists are there when a test starts.
 * play() opens the grid, taps its first channel and keeps the started player in the field that
 * ready(), press() and info() read, so play() or an equal assignment has to run first. url()
 * builds the expected stream address from the server, the demo credentials and a channel ID with
 * its extension. The tests cover the buttons and queue wrap-around, the external-player choice,
 * the retry limit on a refused stream and its error layout, and a queue started from search.
 */
package bravovik.lite.live;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import bravovik.lite.R;
import bravovik.lite.activity.LiveTvActivity;
import bravovik.lite.activity.MultipleScreenActivity;
import bravovik.lite.activity.PlayerLiveActivity;
import bravovik.lite.activity.SearchActivity;
import bravovik.lite.activity.SelectPlayerActivity;
import database.DatabaseHelper;

/** The live player on the player stand-in: its controls, its retries and the error layout it recovers from. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerTest {

    /**
     * Set by play() or by the search test and read by every helper below.
     */
    private PlayerLiveActivity player;

    @Before
    public void setUp() throws Exception {
        signIn("demo", "demo123");
        downloadSections();
    }

    /** Opens the player from the Live TV grid (News: 101, 102) on the first channel. */
    private void play() {
        LiveTvActivity list = open(LiveTvActivity.class);
        await(() -> !list.filteredChannels.isEmpty());
        ((ViewGroup) list.findViewById(R.id.rv_category)).getChildAt(0).performClick();
        player = next(list, PlayerLiveActivity.class);
    }

    private void ready() {
        await(() -> player.player.getPlaybackState() == 3);
    }

    /** Taps a player button without running the main looper, so the state right after the tap can be read. */
    private void press(int id) {
        player.findViewById(id).performClick();
    }

    private String info() {
        View view = player.findViewById(R.id.player_info);
        // A hidden overlay reads as an empty string, so its text counts only while it is shown.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }

    private String url(String id) {
        // For channel "101.m3u8" this gives the server URL followed by
        // /live/demo/demo123/101.m3u8.
        return server() + "/live/demo/demo123/" + id;
    }

    @Test
    public void playsTheQueueWithItsControls() {
        play();
        ready();
        assertEquals(url("101.m3u8"), player.player.getUrl());
        assertEquals("Stub News One", player.titleView.getText().toString());
        assertEquals(View.GONE, player.progressBar.getVisibility());
        assertTrue(player.player.isPlaying());
        assertEquals("1. Stub News One", info());
        // Play toggles pause and resume on the same channel.
        press(R.id.player_play);
        assertFalse(player.player.isPlaying());
        press(R.id.player_play);
        assertTrue(player.player.isPlaying());
        // Next shows the spinner until the new channel is ready.
        press(R.id.player_next);
        assertEquals(View.VISIBLE, player.progressBar.getVisibility());
        assertEquals(url("102.m3u8"), player.player.getUrl());
        ready();
        assertEquals(View.GONE, player.progressBar.getVisibility());
        assertEquals("2. Stub News Two", info());
        press(R.id.player_next);
        // The queue holds 101 and 102, so next from 102 wraps to 101 and prev from 101 wraps back
        // to 102.
        assertEquals(url("101.m3u8"), player.player.getUrl());
        press(R.id.player_prev);
        assertEquals(url("102.m3u8"), player.player.getUrl());

        // Each tap on the favourite button flips the current channel, 102, in fav_live and toasts
        // the change.
        press(R.id.player_fav);
        assertEquals("Added to favourites", toast());
        DatabaseHelper db = new DatabaseHelper(context());
        assertTrue(db.exists("fav_live", "102"));
        press(R.id.player_fav);
        assertEquals("Removed from favourites", toast());
        assertFalse(db.exists("fav_live", "102"));
        db.close();

        // After five idle seconds the info overlay has hidden itself, and the info button shows it
        // again with the same text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("", info());
        press(R.id.player_info_button);
        assertEquals("2. Stub News Two", info());

        // Each entry joins the resize mode number and the toast text; four taps go round the three
        // modes and back to the first.
        String[] modes = {"3 Full Scree", "4 Zoom", "0 Fit", "3 Full Scree"};
        for (String mode : modes) {
            press(R.id.player_resize);
            assertEquals(mode, player.playerView.getResizeMode() + " " + toast());
        }
        // Multi screen passes the current stream ID with is_player set and closes the player.
        press(R.id.player_multi);
        Intent multi = started(player);
        assertEquals(MultipleScreenActivity.class.getName(), multi.getComponent().getClassName());
        assertEquals("102", multi.getStringExtra("stream_id"));
        assertTrue(multi.getBooleanExtra("is_player", false));
        assertTrue(player.isFinishing());
    }

    @Test
    public void theExternalPlayerGetsTheChannelUntilTheBuiltInOneIsChosen() {
        tap(open(SelectPlayerActivity.class).findViewById(R.id.rv_select_player), "External player");
        play();
        Intent view = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + url("101.m3u8") + " video/*",
                view.getAction() + " " + view.getDataString() + " " + view.getType());
        assertTrue(player.isFinishing());
        assertNull(player.player.getUrl());
        // Choosing the built-in player again makes play() stream inside the app.
        tap(open(SelectPlayerActivity.class).findViewById(R.id.rv_select_player), "Built-in player");
        play();
        ready();
        assertEquals(url("101.m3u8"), player.player.getUrl());
        assertFalse(player.isFinishing());
    }

    @Test
    public void refusedStreamRetriesThenShowsTheErrorLayout() {
        // live_format 2 asks for .ts; a password the provider no longer takes makes it answer 404.
        prefs().edit().putInt("live_format", 2).putString("password", "changed").commit();
        play();
        // The address carries the changed password and the .ts extension.
        assertEquals(server() + "/live/demo/changed/101.ts", player.player.getUrl());
        await(() -> player.errorLayout.getVisibility() == View.VISIBLE);
        // Failures are toasted as n/5 up to five, and a sixth attempt is never made.
        assertTrue(ShadowToast.showedToast("Playback error - 5/5 Response code: 404"));
        assertFalse(ShadowToast.showedToast("Playback error - 6/5 Response code: 404"));
        assertEquals("Failed : ERROR_CODE_IO_BAD_HTTP_STATUS", toast());
        // Once the retries are spent, the error layout replaces the play button and the spinner.
        assertEquals(View.GONE, player.playButton.getVisibility());
        assertEquals(View.GONE, player.progressBar.getVisibility());
        assertEquals(1, player.player.getPlaybackState());

        // The password is restored before retry, so a URL built from the current preferences
        // plays: retry hides the error layout, shows the spinner and then plays 101.ts.
        prefs().edit().putString("password", "demo123").commit();
        press(R.id.player_retry);
        assertEquals(View.GONE, player.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, player.progressBar.getVisibility());
        ready();
        assertEquals(url("101.ts"), player.player.getUrl());
        assertEquals(View.VISIBLE, player.playButton.getVisibility());
    }

    @Test
    public void aChannelFromTheSearchIsTheQueueOfTheButtons() {
        SearchActivity search = open(SearchActivity.class, new Intent(context(), SearchActivity.class).putExtra("page", "Live"));
        type(search, R.id.input_search, "max");
        click(search, R.id.txt_clear);
        // Polls until the search list has the single matching channel, 105.
        await(() -> search.list_search.getChildCount() == 1);
        tapItem(search.list_search, 0);
        player = next(search, PlayerLiveActivity.class);
        assertEquals(url("105.m3u8"), player.player.getUrl());
        press(R.id.player_fav);
        assertEquals("Added to favourites", toast());
        // The favourite added from the search player appears when the grid's first sub-category is
        // chosen, which then lists only that channel.
        LiveTvActivity list = open(LiveTvActivity.class);
        await(() -> !list.filteredChannels.isEmpty());
        ((ViewGroup) list.findViewById(R.id.rv_sub_category)).getChildAt(0).performClick();
        await(() -> list.filteredChannels.size() == 1);
        assertEquals("Stub Sports Max\n", texts(list.findViewById(R.id.rv_category)));
        press(R.id.player_multi);
        // Multi screen passes 105, so the buttons work on the queue from search.
        assertEquals("105", started(player).getStringExtra("stream_id"));
    }
}
