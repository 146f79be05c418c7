package bravovik.lite.search;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import bravovik.lite.R;
import bravovik.lite.activity.LiveTvActivity;
import bravovik.lite.activity.MovieActivity;
import bravovik.lite.activity.SeriesActivity;

/** The sort-order dialog of the list screens and the order the lists then load in. */
@RunWith(RobolectricTestRunner.class)
public class SortOrderTest {

    /** The title of each tile of the grid (the last text of the tile), in order. */
    private static List<String> names(ViewGroup grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            String[] lines = texts(grid.getChildAt(i)).split("\n");
            names.add(lines[lines.length - 1]);
        }
        return names;
    }

    /** Opens the screen's sort dialog and taps the options in turn. */
    private static void choose(Activity screen, int sortButton, String... options) {
        click(screen, sortButton);
        for (String option : options) {
            tap(dialog(), option);
        }
    }

    /** Opens Live TV on its Sports category and returns the channel names shown. */
    private static List<String> sports(LiveTvActivity screen) {
        await(() -> screen.channelRecyclerView.getChildCount() > 0);
        tap(screen.categoryRecyclerView, "Sports");
        await(() -> names(screen.channelRecyclerView).toString().contains("Sports"));
        return names(screen.channelRecyclerView);
    }

    @Test
    public void savedOrderReloadsTheListAndHoldsWhenTheScreenOpensAgain() throws Exception {
        signIn("demo", "demo123");
        downloadSections();
        LiveTvActivity live = open(LiveTvActivity.class);
        List<String> stored = sports(live);
        List<String> sorted = new ArrayList<>(stored);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertNotEquals("the provider's order must differ from A-Z here", sorted, stored);

        choose(live, R.id.btn_retry, "A-Z", "Save");
        assertEquals("", dialogTexts());
        assertEquals(true, prefs().getBoolean("live_order", false));
        assertEquals(false, prefs().contains("movie_order") || prefs().contains("series_order"));
        await(() -> names(live.channelRecyclerView).equals(sorted));
        live.finish();
        LiveTvActivity again = open(LiveTvActivity.class);
        assertEquals(sorted, sports(again));

        choose(again, R.id.btn_retry, "Reset");
        assertEquals(false, prefs().getBoolean("live_order", true));
        await(() -> names(again.channelRecyclerView).equals(stored));
    }

    @Test
    public void dialogStartsAtEachTypesStoredOrder() throws Exception {
        signIn("demo", "demo123");
        downloadSections();
        prefs().edit().putBoolean("movie_order", true).putBoolean("series_order", false).commit();
        // Save without a tap keeps what is stored: type 2 reads movie_order, type 3 series_order.
        choose(open(MovieActivity.class), R.id.btn_retry, "Save");
        choose(open(SeriesActivity.class), R.id.fav_pressed_text, "Save");
        assertEquals(true, prefs().getBoolean("movie_order", false));
        assertEquals(false, prefs().getBoolean("series_order", true));
        assertEquals(false, prefs().contains("live_order"));
        choose(open(LiveTvActivity.class), R.id.btn_retry, "Save");
        assertEquals(false, prefs().getBoolean("live_order", true));
    }
}
