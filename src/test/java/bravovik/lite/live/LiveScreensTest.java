/*
 * Tests the TV guide, the category grid and the catch-up screen. The guide and the grid need a
 * sign-in and downloaded sections; both start the live player with a queue of the chosen
 * category's channels, read back as the ID list and start position through LiveTvTest.queue().
 * Both keep the adult category behind the PIN set with parentalPin() until it is typed into the
 * dialog.
 */
package bravovik.lite.live;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bravovik.lite.R;
import bravovik.lite.activity.CatchUpActivity;
import bravovik.lite.activity.CategoriesActivity;
import bravovik.lite.activity.EPGActivity;
import bravovik.lite.activity.PlayerLiveActivity;

/** The TV guide, the category grid and the catch-up screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveScreensTest {

    @Test
    public void guideShowsTheCategoriesAndPlaysAChannel() throws Exception {
        signIn("demo", "demo123");
        downloadSections();
        // The PIN is set before the guide opens, so the adult row starts locked.
        parentalPin("1234");
        EPGActivity guide = open(EPGActivity.class);
        View rows = guide.findViewById(R.id.rv_epg_categories), channels = guide.findViewById(R.id.rv_epg_channels);
        assertEquals("News\nSports\nAdult Live\n", texts(rows));
        assertEquals("Stub News One\nStub News Two\n", texts(channels));
        tapItem(rows, 1);
        assertEquals("Stub Sports Max\nStub Sports Arena\nStub Sports Extra\n", texts(channels));
        tapItem(channels, 2);
        next(guide, PlayerLiveActivity.class);
        // The queue is the Sports channels in list order, starting at the tapped position 2.
        assertEquals("[105, 103, 104] 2", LiveTvTest.queue());

        // The locked row lists no channels until the PIN is confirmed.
        tapItem(rows, 2);
        assertEquals("", texts(channels));
        dialogField().setText("1234");
        tap(dialog(), "OK");
        assertEquals("Stub Night Live\n", texts(channels));
    }

    @Test
    public void categoryGridOpensACategoryInThePlayer() throws Exception {
        CategoriesActivity empty = open(CategoriesActivity.class);
        // Before any sign-in the grid shows the Nothing found placeholder and hides its list.
        await(() -> empty.emptyContainer.getChildCount() > 0);
        assertEquals("Nothing found\n", texts(empty.emptyContainer));
        assertEquals(View.GONE, empty.categoryRecyclerView.getVisibility());

        signIn("demo", "demo123");
        downloadSections();
        CategoriesActivity grid = open(CategoriesActivity.class);
        await(() -> !grid.categories.isEmpty());
        assertEquals("1\nNews\n2\nSports\n3\nAdult Live\n", texts(grid.categoryRecyclerView));
        online(false);
        // Offline, a category tap toasts and starts nothing.
        tapItem(grid.categoryRecyclerView, 1);
        assertEquals("No network connection", toast());
        assertNull(shadowOf(grid).getNextStartedActivity());
        online(true);
        tapItem(grid.categoryRecyclerView, 1);
        next(grid, PlayerLiveActivity.class);
        // A category opened from the grid always starts at position 0.
        assertEquals("[105, 103, 104] 0", LiveTvTest.queue());
        parentalPin("1234");
        // With the PIN set, the adult category starts nothing until the PIN is confirmed, then
        // queues its one channel, 106.
        tapItem(grid.categoryRecyclerView, 2);
        assertNull(shadowOf(grid).getNextStartedActivity());
        dialogField().setText("1234");
        tap(dialog(), "OK");
        next(grid, PlayerLiveActivity.class);
        assertEquals("[106] 0", LiveTvTest.queue());
    }

    @Test
    public void catchUpShowsItsBackgroundAndGoesBack() {
        CatchUpActivity screen = open(CatchUpActivity.class);
        // The background is checked by the resource it was created from, bg_screen.
        assertEquals(R.drawable.bg_screen, shadowOf(screen.findViewById(R.id.root_layout).getBackground()).getCreatedFromResId());
        click(screen, R.id.iv_back_header);
        // The header's back button finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
