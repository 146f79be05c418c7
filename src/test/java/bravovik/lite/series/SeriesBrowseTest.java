/*
 * Checks the series grid screen against the series stored by downloadSections(). browse() sets
 * movie_limit as the page size before the screen opens, then waits for the paginator. grid() reads
 * the poster titles in child order into a string where each title ends with a comma, and gives ""
 * while the grid is hidden. category() taps a category and waits for both the expected grid and
 * the end of loadTask. The tests cover switching categories and opening details, paging, search
 * and sort, rating badges on favourites, and the PIN-locked category.
 */
package bravovik.lite.series;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bravovik.lite.R;
import bravovik.lite.activity.DetailsSeriesActivity;
import bravovik.lite.activity.SeriesActivity;
import database.DatabaseHelper;
import model.EpisodeInfo;

/** The series browser over the series the dashboard stored. */
@RunWith(RobolectricTestRunner.class)
public class SeriesBrowseTest {

    private static SeriesActivity browse(int pageSize) throws Exception {
        signIn("demo", "demo123");
        downloadSections();
        prefs().edit().putInt("movie_limit", pageSize).commit();
        SeriesActivity screen = open(SeriesActivity.class);
        await(() -> screen.paginator != null);
        return screen;
    }

    /** The series names the grid shows, in order. */
    private static String grid(SeriesActivity screen) {
        StringBuilder out = new StringBuilder();
        // Visibility is part of the loop condition, so a hidden grid reads as "". The
        // locked-category test relies on this.
        for (int i = 0; screen.mainRecycler.getVisibility() == View.VISIBLE && i < screen.mainRecycler.getChildCount(); i++) {
            out.append(((TextView) screen.mainRecycler.getChildAt(i).findViewById(R.id.tv_poster_title)).getText()).append(',');
        }
        return out.toString();
    }

    private static void category(SeriesActivity screen, String name, String expected) {
        tap(screen.categoryRecycler, name);
        // Waiting for loadTask to finish as well as for the text keeps a load that is still
        // running from replacing the rows after the check.
        await(() -> grid(screen).equals(expected) && screen.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
    }

    @Test
    public void categoriesShowTheirSeriesAndATapOpensTheDetails() throws Exception {
        SeriesActivity screen = browse(20);
        // texts() puts each entry on its own line, with a trailing newline after the last one.
        assertEquals("All Series\nMovies\nLive TV\nDrama\nScience Fiction\nAdult Series\n", texts(screen.categoryRecycler));
        assertEquals("Harbor Lights,Quiet Street,", grid(screen));
        category(screen, "Science Fiction", "Orbit Nine,");
        category(screen, "All Series", "Harbor Lights,Orbit Nine,Quiet Street,After Hours,");
        // Child 1 in the "All Series" order is Orbit Nine, so the details open with id 302.
        screen.mainRecycler.getChildAt(1).findViewById(R.id.poster_click).performClick();
        DetailsSeriesActivity details = next(screen, DetailsSeriesActivity.class);
        assertEquals("302", details.seriesId);
        await(() -> details.contentView.getVisibility() == View.VISIBLE);
        // The heart stores 302 as a favourite. Opening the details already recorded it as recent,
        // so both fixed entries below list only Orbit Nine.
        click(details, R.id.iv_series_fav);
        // The fixed entries: "02" lists the favourites, "03" the series opened lately.
        category(screen, "Movies", "Orbit Nine,");
        category(screen, "Live TV", "Orbit Nine,");
    }

    @Test
    public void pagesFollowUntilAnEmptyPage() throws Exception {
        SeriesActivity screen = browse(1);
        // With one series per page the paginator keeps fetching, and isLoading is true while it
        // does.
        await(() -> grid(screen).equals("Harbor Lights,Quiet Street,") && screen.isLoading);
        category(screen, "All Series", "Harbor Lights,Orbit Nine,Quiet Street,After Hours,");
        await(() -> screen.isLoading);
        // Each of the four series fills one page, and page 5 comes back empty. The counter stops
        // at that page.
        assertEquals(5, screen.currentPage);
    }

    @Test
    public void searchBoxFiltersAndSortOrderReloads() throws Exception {
        SeriesActivity screen = browse(20);
        category(screen, "All Series", "Harbor Lights,Orbit Nine,Quiet Street,After Hours,");
        // The filter ignores case: "HOUR" matches "After Hours". It applies at once, with no wait.
        type(screen, R.id.search_by, "HOUR");
        assertEquals("After Hours,", grid(screen));
        // Clearing the box brings back the full list in its original order.
        type(screen, R.id.search_by, "");
        assertEquals("Harbor Lights,Orbit Nine,Quiet Street,After Hours,", grid(screen));

        // The sort dialog's "A-Z" with "Save" stores series_order as true and reloads
        // alphabetically. "Reset" reloads in server order.
        click(screen, R.id.fav_pressed_text);
        tap(dialog(), "A-Z");
        tap(dialog(), "Save");
        assertTrue(prefs().getBoolean("series_order", false));
        await(() -> grid(screen).equals("After Hours,Harbor Lights,Orbit Nine,Quiet Street,"));
        click(screen, R.id.fav_pressed_text);
        tap(dialog(), "Reset");
        await(() -> grid(screen).equals("Harbor Lights,Orbit Nine,Quiet Street,After Hours,"));
    }

    @Test
    public void aZeroRatingHidesTheBadgeOfItsCardOnly() throws Exception {
        SeriesActivity screen = browse(20);
        DatabaseHelper db = new DatabaseHelper(context());
        // Rows go straight into fav_series, one with rating "0" and one with "8.1". The "Movies"
        // entry lists them in the order shown.
        db.insert("fav_series", new EpisodeInfo("Quiet Street", "303", "0", ""), 0);
        db.insert("fav_series", new EpisodeInfo("Orbit Nine", "302", "8.1", ""), 0);
        category(screen, "Movies", "Quiet Street,Orbit Nine,");
        // Quiet Street has no rating line, while Orbit Nine's "8.1" comes before its title. Only
        // the zero-rated card loses its badge.
        assertEquals("Quiet Street\n8.1\nOrbit Nine\n", texts(screen.mainRecycler));
        type(screen, R.id.search_by, "orbit");
        // After filtering, the remaining card still shows its badge once the list is rebuilt.
        assertEquals("8.1\nOrbit Nine\n", texts(screen.mainRecycler));
    }

    @Test
    public void lockedCategoryOpensOnlyWithThePin() throws Exception {
        parentalPin("1234");
        SeriesActivity screen = browse(20);
        tap(screen.categoryRecycler, "Adult Series");
        assertTrue(dialogTexts().contains("Parental"));
        // While the PIN dialog is open the grid stays empty: the locked category's series load
        // only after the right PIN.
        assertEquals("", grid(screen));
        dialogField().setText("1234");
        tap(dialog(), "OK");
        await(() -> grid(screen).equals("After Hours,"));
        // The dialog is closed once the PIN is accepted.
        assertEquals("", dialogTexts());
    }
}
