/*
 * Drives the multi-screen activity, whose four tiles sit in two view groups whose shown layout
 * follows the screen_data setting. openMulti can pass a stream_id with is_player so that tile 1
 * starts on that channel. pick clicks a tile's add button and runs the picker that the screen
 * started for a result. There it taps a category and an item, then hands the picker's result code
 * and intent back to the screen, which plays the channel in that tile. layout renders the tiles
 * each group shows, so layouts compare as short strings.
 */
package bravovik.lite.live;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import bravovik.lite.R;
import bravovik.lite.activity.FilterActivity;
import bravovik.lite.activity.FilterPlaylistActivity;
import bravovik.lite.activity.MultipleScreenActivity;

/** Multi-screen: layouts, a tab picking a channel for a tile, tiles playing, failing and removed. */
@RunWith(RobolectricTestRunner.class)
public class MultiScreenTest {

    /**
     * Tile i+1 sits at index i; layout uses this to turn child view ids back into tile numbers.
     */
    private static final int[] TILES = {R.id.multi_tile1, R.id.multi_tile2, R.id.multi_tile3, R.id.multi_tile4};
    private MultipleScreenActivity screen;

    @Before
    public void setUp() throws Exception {
        signIn("demo", "demo123");
        downloadSections();
    }

    private void openMulti(String streamId) {
        Intent intent = new Intent(context(), MultipleScreenActivity.class);
        if (streamId != null) {
            intent.putExtra("is_player", true).putExtra("stream_id", streamId);
        }
        // The extras are set only when a stream id is given, so a null id opens with no channel
        // for tile 1.
        screen = open(MultipleScreenActivity.class, intent);
    }

    /** The tile numbers of the two groups, e.g. "1|234". */
    private String layout() {
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.multi_group_a, R.id.multi_group_b}) {
            ViewGroup group = screen.findViewById(id);
            // A hidden group adds no digits, and children that are not tiles add nothing, so "1|"
            // means group b shows no tile.
            for (int i = 0; group.getVisibility() == View.VISIBLE && i < group.getChildCount(); i++) {
                for (int t = 0; t < 4; t++) {
                    out.append(group.getChildAt(i).getId() == TILES[t] ? String.valueOf(t + 1) : "");
                }
            }
            // The bar separates group a from group b, e.g. "12|34" for two tiles in each.
            out.append(id == R.id.multi_group_a ? "|" : "");
        }
        return out.toString();
    }

    /** Taps "add" of a tile, runs the picker it opens and returns the picked stream_id to the tile. */
    private void pick(int add, Class<? extends Activity> picker, int category, int item) {
        click(screen, add);
        // The request keeps the intent that the screen sent, which both the picker and
        // receiveResult use.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(picker.getName(), request.intent.getComponent().getClassName());
        Activity filter = open(picker, request.intent);
        ViewGroup items = filter.findViewById(R.id.rv_category);
        await(() -> items.getChildCount() > 0);
        ((ViewGroup) filter.findViewById(R.id.rv_sub_category)).getChildAt(category).performClick();
        await(() -> items.getChildCount() > item);
        tapItem(items, item);
        // Tapping an item sets the picker's result and finishes it; that code and intent are then
        // delivered as if the picker had returned.
        assertTrue(filter.isFinishing());
        shadowOf(screen).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    @Test
    public void layoutsFollowTheScreenSetting() {
        // Settings 1 to 5 give, in order, one tile, two, three, two above two, and one beside
        // three.
        String[] expected = {"1|", "1|2", "1|23", "12|34", "1|234"};
        for (int n = 1; n <= 5; n++) {
            prefs().edit().putInt("screen_data", n).commit();
            openMulti(null);
            assertEquals(expected[n - 1], layout());
        }
        // With is_screen off the activity closes at once and explains why in a toast.
        prefs().edit().putBoolean("is_screen", false).commit();
        openMulti(null);
        assertTrue(screen.isFinishing());
        assertEquals("Multi-screen is turned off in the settings", toast());
    }

    @Test
    public void aTabPicksAChannelThatPlaysInItsTileUntilRemoved() {
        openMulti(null);
        pick(R.id.multi_add2, FilterActivity.class, 4, 1);
        // Item 1 of picker category 4 is stream 103, played from the provider's m3u8 path with the
        // login in it.
        assertEquals(server() + "/live/demo/demo123/103.m3u8", screen.player2.getUrl());
        // While the stream loads, the tile shows its progress and hides its add button; once it is
        // ready, the channel icon replaces the progress.
        assertEquals(View.VISIBLE, screen.progress2.getVisibility());
        assertEquals(View.GONE, screen.addView2.getVisibility());
        await(() -> screen.player2.getPlaybackState() == 3);
        assertEquals(View.GONE, screen.progress2.getVisibility());
        assertEquals(View.VISIBLE, screen.iconView2.getVisibility());
        // Tile 1 got no channel, so it keeps its default logo and has no player.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.w1_default_logo).getVisibility());
        assertNull(screen.player1);

        // A click on a playing tile shows it alone, and back returns to the four tiles.
        click(screen, R.id.multi_tile2);
        assertEquals("2|", layout());
        screen.onBackPressed();
        assertEquals("1|234", layout());

        // A long press frees the tile: its player is released and the add button returns. A second
        // long press on the now empty tile does nothing, not even a toast.
        screen.findViewById(R.id.multi_tile2).performLongClick();
        assertEquals("Removed", toast());
        assertNull(screen.player2);
        assertEquals(View.VISIBLE, screen.addView2.getVisibility());
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.multi_tile2).performLongClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // A click on an empty tile opens the picker again.
        click(screen, R.id.multi_tile2);
        assertEquals(102, shadowOf(screen).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void tileOneTakesThePlayersChannelAndARefusedStreamFreesIt() {
        openMulti("101");
        assertEquals(server() + "/live/demo/demo123/101.m3u8", screen.player1.getUrl());
        await(() -> !screen.isFirstLoad);
        assertEquals(View.VISIBLE, screen.iconView1.getVisibility());

        // Stream 999 is answered with HTTP 404; the code is toasted, and tile 1 goes back to its
        // add button with no progress.
        openMulti("999");
        await(() -> screen.player1 == null);
        assertEquals("Response code: 404", toast());
        assertEquals(View.VISIBLE, screen.addView1.getVisibility());
        assertEquals(View.GONE, screen.progress1.getVisibility());
    }

    @Test
    public void aPlaylistLoginPicksFromThePlaylist() {
        importPlaylist();
        openMulti(null);
        // After a playlist import the add button opens the playlist picker; item 0 of its category
        // 1 is stream 105, played through a .ts address.
        pick(R.id.multi_add3, FilterPlaylistActivity.class, 1, 0);
        assertEquals(server() + "/live/demo/demo123/105.ts", screen.player3.getUrl());
        await(() -> screen.player3.getPlaybackState() == 3);
        assertEquals(View.VISIBLE, screen.iconView3.getVisibility());
    }
}
