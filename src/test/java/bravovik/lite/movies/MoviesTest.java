/*
 * Covers the movie browsing activity and the movies home with its poster slider. browse opens the
 * browser and waits for the first category's movies. category taps a strip entry by name and waits
 * until that load ends. The grid reads as rating then title per card, so the rating badges are
 * part of what is compared. Favourites, Recently Watched and History come from the database, which
 * the tests fill through the details screen and saveWatchPosition.
 */
package bravovik.lite.movies;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import bravovik.lite.R;
import bravovik.lite.activity.DetailsMovieActivity;
import bravovik.lite.activity.MovieActivity;
import bravovik.lite.activity.UI.MovieUIActivity;
import database.DatabaseHelper;
import config.AppConfig;
import models.SeriesPresenter;

/** Browsing the provider's movies, and the movies home with the poster slider. */
@RunWith(RobolectricTestRunner.class)
public class MoviesTest {

    @Before
    public void setUp() throws Exception {
        signIn("demo", "demo123");
        downloadSections();
    }

    private static MovieActivity browse() {
        MovieActivity screen = open(MovieActivity.class);
        // The browser opens on the first provider category, so a non-empty list means its first
        // page arrived.
        await(() -> !screen.filteredMovies.isEmpty());
        return screen;
    }

    private static String grid(MovieActivity screen) {
        return texts(screen.findViewById(R.id.rv_category));
    }

    /** Shows the category of that name and waits until its load ended. */
    private static void category(MovieActivity screen, String name) {
        tap(screen.findViewById(R.id.rv_sub_category), name);
        await(() -> screen.progressBar.getVisibility() == View.GONE && !screen.isEmpty);
    }

    @Test
    public void browsingPagesTheFirstCategoryAndATapOpensTheMovie() {
        // With two movies per page, Action's three movies take pages 1 and 2.
        prefs().edit().putInt("movie_limit", 2).commit();
        MovieActivity screen = browse();
        Object adapter = screen.streamAdapter;
        // page 2 of "Action" is appended to the same grid, not to a new adapter; page 3 is empty and ends the paging
        await(() -> Boolean.TRUE.equals(screen.isLoading));
        assertEquals("Favourites\nRecently Watched\nHistory\nAction\nComedy\nAdult Movies\n",
                texts(screen.findViewById(R.id.rv_sub_category)));
        // Each card gives its rating line, then its title.
        assertEquals("7.4\nIron Harbor\n6.8\nLast Convoy\n8.2\nSignal Lost\n", grid(screen));
        assertSame(adapter, screen.streamAdapter);
        assertEquals(3, screen.pageNumber);

        tap(screen.findViewById(R.id.rv_category), "Last Convoy");
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailsMovieActivity.class.getName(), details.getComponent().getClassName());
        // The grid passes the tapped movie's id and name on to the details.
        assertEquals("202", details.getStringExtra("stream_id"));
        assertEquals("Last Convoy", details.getStringExtra("stream_name"));
    }

    @Test
    public void aCategoryReloadsInTheSavedSortOrder() {
        MovieActivity screen = browse();
        category(screen, "Comedy");
        // Comedy's default order puts Wrong Wedding first.
        assertEquals("6.1\nWrong Wedding\n5.9\nOffice Goats\n", grid(screen));

        // This button opens the sort dialog; saving A-Z stores movie_order and reloads the
        // category alphabetically.
        click(screen, R.id.btn_retry);
        tap(dialog(), "A-Z");
        tap(dialog(), "Save");
        await(() -> grid(screen).equals("5.9\nOffice Goats\n6.1\nWrong Wedding\n"));
        assertTrue(prefs().getBoolean("movie_order", false));
    }

    @Test
    public void lockedCategoryOpensOnlyWithTheParentalPin() {
        parentalPin("1234");
        MovieActivity screen = browse();
        tap(screen.findViewById(R.id.rv_sub_category), "Adult Movies");
        assertTrue(dialogTexts().contains("Parental Control"));
        // Until the PIN is accepted, nothing of the locked category is loaded.
        assertTrue(screen.filteredMovies.isEmpty());

        dialogField().setText("1234");
        tap(dialog(), "OK");
        assertEquals("", dialogTexts());
        await(() -> grid(screen).equals("5.0\nMidnight Club\n"));
    }

    @Test
    public void fixedEntriesListFavouritesRecentAndHistory() {
        MovieActivity screen = browse();
        for (String fixed : new String[]{"Favourites", "Recently Watched", "History"}) {
            category(screen, fixed);
            assertEquals(View.GONE, screen.movieRecyclerView.getVisibility());
            // With nothing stored, each fixed entry hides the grid and shows the empty
            // placeholder.
            assertTrue(texts(screen.emptyView).startsWith("No results found"));
        }
        favourite("203", "Wrong Wedding", "6.1");
        // Opening 203's details to favourite it also records it as recently watched, and the saved
        // watch position puts 205 (Signal Lost) under History.
        new DatabaseHelper(context()).saveWatchPosition("205", "205", 60000);

        category(screen, "Favourites");
        assertEquals("6.1\nWrong Wedding\n", grid(screen));
        category(screen, "Recently Watched");
        assertEquals("6.1\nWrong Wedding\n", grid(screen));
        category(screen, "History");
        assertEquals("8.2\nSignal Lost\n", grid(screen));
    }

    /** Makes the movie a favourite on its details screen, opened as the grid opens it. */
    private static void favourite(String id, String name, String rating) {
        // Going through the details screen stores the favourite the same way the app does.
        click(MovieDetailsTest.details(id, name, rating), R.id.iv_details_movie_fav);
    }

    @Test
    public void searchBoxFiltersAndTheRatingBadgeFollowsItsCard() {
        favourite("204", "Office Goats", "0");
        favourite("203", "Wrong Wedding", "6.1");
        MovieActivity screen = browse();
        category(screen, "Favourites");
        // a "0" rating hides the badge of its card only; a recycled card shows its own badge again
        assertEquals("Office Goats\n6.1\nWrong Wedding\n", grid(screen));
        type(screen, R.id.edtSearch, "wed");
        // "wed" matches Wrong Wedding only when case is ignored, and it drops Office Goats.
        assertEquals("6.1\nWrong Wedding\n", grid(screen));
        type(screen, R.id.edtSearch, "");
        assertEquals("Office Goats\n6.1\nWrong Wedding\n", grid(screen));
    }

    @Test
    public void moviesHomeShowsTheSliderPostersInTurn() {
        MovieUIActivity home = open(MovieUIActivity.class);
        await(() -> home.findViewById(R.id.movie_bar).getVisibility() == View.GONE);
        assertEquals(2, AppConfig.sliderItems.size());
        assertEquals(server() + "/img/slider2.jpg", ((SeriesPresenter) AppConfig.sliderItems.get(1)).posterImageUrl);
        // The slider starts on the first poster and has moved to the second after 20 s of
        // main-looper time.
        assertEquals(0, home.sliderIndex);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(1, home.sliderIndex);

        click(home, R.id.movie_ui_movies);
        next(home, MovieActivity.class);
    }
}
