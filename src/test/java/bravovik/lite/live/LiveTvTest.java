/*
 * Drives the live TV screen under Robolectric for a signed-in demo account whose sections are
 * downloaded before each test. Tests open the screen, tap entries of the category strip by index
 * and wait with settle before reading the channel grid as newline-joined texts. The first test
 * shows the strip order: 0 Favourites, 1 Recently Watched, 2 History, 3 News, 4 Sports, 5 Adult
 * Live. queue reads the static LiveQueue that a channel tap fills for the player, so it only means
 * something after such a tap.
 */
package bravovik.lite.live;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.data.LiveQueue;
import app.model.LiveStream;
import bravovik.lite.R;
import bravovik.lite.activity.LiveTvActivity;
import bravovik.lite.activity.PlayerLiveActivity;
import bravovik.lite.activity.SearchActivity;

/** Browsing live TV: categories, the search box, paging, empty categories and the parental PIN. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {

    /**
     * The Sports grid in shown order; the queue lists these as streams 105, 103 and 104.
     */
    private static final String SPORTS = "Stub Sports Max\nStub Sports Arena\nStub Sports Extra\n";
    private LiveTvActivity screen;

    @Before
    public void setUp() throws Exception {
        signIn("demo", "demo123");
        downloadSections();
    }

    private void openLive() {
        screen = open(LiveTvActivity.class);
        settle();
    }

    /** Waits until the selected category's last page has come (or a dialog asks first). */
    private void settle() {
        // The equals form compares without unboxing, so a flag that is not set yet reads as not
        // settled. A visible dialog also ends the wait, so the PIN prompt of a locked category
        // cannot hang it.
        await(() -> Boolean.TRUE.equals(screen.isLoading) && Boolean.FALSE.equals(screen.isEmpty) || !dialogTexts().isEmpty());
    }

    private String grid() {
        return texts(screen.findViewById(R.id.rv_category));
    }

    private void category(int i) {
        ((ViewGroup) screen.findViewById(R.id.rv_sub_category)).getChildAt(i).performClick();
        settle();
    }

    /** The live player's queue (stream ids) and position. */
    static String queue() {
        // The list's toString followed by the position, e.g. "[105, 103, 104] 1" after the second
        // Sports channel is tapped.
        List<String> ids = new ArrayList<>();
        for (Object s : LiveQueue.streams) {
            ids.add(((LiveStream) s).streamId);
        }
        return ids + " " + LiveQueue.position;
    }

    @Test
    public void browsesCategoriesFiltersAndOpensAChannel() {
        openLive();
        // Three fixed entries come before the provider's categories, and the screen opens on the
        // first provider category, News.
        assertEquals("Favourites\nRecently Watched\nHistory\nNews\nSports\nAdult Live\n", texts(screen.findViewById(R.id.rv_sub_category)));
        assertEquals("Stub News One\nStub News Two\n", grid());
        category(4);
        assertEquals(SPORTS, grid());
        // "ar" keeps only Arena, whose letters match only when case is ignored; clearing the box
        // restores all three.
        type(screen, R.id.edtSearch, "ar");
        assertEquals("Stub Sports Arena\n", grid());
        type(screen, R.id.edtSearch, "");
        assertEquals(SPORTS, grid());
        ((ViewGroup) screen.findViewById(R.id.rv_category)).getChildAt(1).performClick();
        assertEquals(PlayerLiveActivity.class.getName(), started(screen).getComponent().getClassName());
        // The queue holds the whole category in grid order, and the tapped index becomes the
        // position.
        assertEquals("[105, 103, 104] 1", queue());
        click(screen, R.id.progress_bottom);
        Intent search = started(screen);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Live", search.getStringExtra("page"));
    }

    @Test
    public void playedChannelsShowUnderRecentlyWatchedCappedAndAllUnderHistory() {
        // A live_limit of 1 also makes every page one channel long, as the paging test shows.
        prefs().edit().putInt("live_limit", 1).commit();
        openLive();
        ((ViewGroup) screen.findViewById(R.id.rv_category)).getChildAt(0).performClick();
        click(next(screen, PlayerLiveActivity.class), R.id.player_next);
        openLive();
        category(1);
        // After News One and then News Two (via player_next) are played, Recently Watched keeps
        // only the latest under the limit of 1, while History lists both.
        assertEquals("Stub News Two\n", grid());
        category(2);
        assertEquals("Stub News One\nStub News Two\n", grid());
    }

    @Test
    public void pagesFollowTheScrollAndRestartPerCategory() {
        prefs().edit().putInt("live_limit", 1).commit();
        screen = open(LiveTvActivity.class);
        RecyclerView channels = screen.findViewById(R.id.rv_category);
        Object[] first = new Object[1];
        // first[0] keeps the first non-null adapter seen, so the later assertSame proves that
        // further pages went into it rather than into a new adapter.
        await(() -> (first[0] = first[0] != null ? first[0] : channels.getAdapter()) != null && Boolean.TRUE.equals(screen.isLoading));
        // One channel per page, the next page on each scroll report, until an empty page ends the category.
        assertEquals("Stub News One\nStub News Two\n", grid());
        // Two channels at one per page fill pages 1 and 2; the empty page 3 ends News.
        assertEquals(3, screen.pageNumber);
        assertSame(first[0], channels.getAdapter());
        category(4);
        assertEquals(SPORTS, grid());
        // Sports restarts at page 1: three one-channel pages plus an empty page 4.
        assertEquals(4, screen.pageNumber);
    }

    @Test
    public void anEmptyCategoryShowsThePlaceholderAndALockedOneOpensOnlyWithThePin() {
        parentalPin("1234");
        openLive();
        category(1);
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertTrue(texts(screen.emptyView).startsWith("No results found"));
        assertEquals(View.GONE, screen.findViewById(R.id.rv_category).getVisibility());
        category(5);
        assertTrue(dialogTexts().contains("Parental"));
        EditText field = dialogField();
        tap(dialog(), "OK");
        // An empty entry and a wrong PIN each keep the dialog open with a field error and load
        // nothing; only the matching PIN dismisses it and loads the category.
        assertEquals("This field cannot be empty", String.valueOf(field.getError()));
        field.setText("0000");
        tap(dialog(), "OK");
        assertEquals("Wrong password", String.valueOf(field.getError()));
        assertTrue(screen.filteredChannels.isEmpty());
        field.setText("1234");
        tap(dialog(), "OK");
        assertEquals("", dialogTexts());
        await(() -> !screen.filteredChannels.isEmpty());
        assertEquals("Stub Night Live\n", grid());
    }
}
