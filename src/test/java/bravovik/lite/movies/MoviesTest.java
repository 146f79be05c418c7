package bravovik.lite.movies;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.internal.bind.o_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Predicate;

import bravovik.lite.R;
import bravovik.lite.activity.DetailsMovieActivity;
import bravovik.lite.activity.MovieActivity;
import bravovik.lite.activity.UI.MovieUIActivity;
import database.DatabaseHelper;
import j8.AppConfig;
import models.SeriesPresenter;

/** Jobs 16 (browsing movies) and 14 (the movies home with the poster slider). */
@RunWith(RobolectricTestRunner.class)
public class MoviesTest {

    @Before
    public void setUp() throws Exception {
        signIn("demo", "demo123");
        downloadSections();
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences("setting_streambox", 0);
    }

    static MovieActivity browse() {
        MovieActivity screen = open(MovieActivity.class);
        await(() -> !screen.filteredMovies.isEmpty());
        return screen;
    }

    static String grid(MovieActivity screen) {
        return texts(screen.findViewById(R.id.rv_category));
    }

    /** Shows the category of that name and waits until its load ended. */
    static void category(MovieActivity screen, String name) {
        press(screen.findViewById(R.id.rv_sub_category), name);
        await(() -> screen.progressBar.getVisibility() == View.GONE && !screen.isEmpty);
    }

    /** Clicks the view showing text, or the nearest clickable view around it (a tile's click area). */
    static View press(View root, String text) {
        for (View v = find(root, text); v != null; v = (View) v.getParent()) {
            View target = clickable(v);
            if (target != null) {
                target.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return target;
            }
        }
        throw new AssertionError("nothing clickable shows " + text);
    }

    static View dialogPress(String text) {
        return press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static View find(View root, String text) {
        return first(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    static View clickable(View root) {
        return first(root, View::hasOnClickListeners);
    }

    static View first(View v, Predicate<View> test) {
        if (test.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types the PIN into the PIN dialog and presses OK. */
    static void pin(String text) {
        ((TextView) first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        dialogPress("OK");
    }

    @Test
    public void browsingPagesTheFirstCategoryAndATapOpensTheMovie() {
        prefs().edit().putInt("movie_limit", 2).commit();
        MovieActivity screen = browse();
        Object adapter = screen.streamAdapter;
        // page 2 of "Action" is appended to the same grid (slip 17), page 3 is empty and ends the paging
        await(() -> Boolean.TRUE.equals(screen.isLoading));
        assertEquals("Favourites\nRecently Watched\nHistory\nAction\nComedy\nAdult Movies\n",
                texts(screen.findViewById(R.id.rv_sub_category)));
        assertEquals("7.4\nIron Harbor\n6.8\nLast Convoy\n8.2\nSignal Lost\n", grid(screen));
        assertSame(adapter, screen.streamAdapter);
        assertEquals(3, screen.pageNumber);

        press(screen.findViewById(R.id.rv_category), "Last Convoy");
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailsMovieActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("202", details.getStringExtra("stream_id"));
        assertEquals("Last Convoy", details.getStringExtra("stream_name"));
    }

    @Test
    public void categorySortAndSearchBox() {
        MovieActivity screen = browse();
        category(screen, "Comedy");
        assertEquals("6.1\nWrong Wedding\n5.9\nOffice Goats\n", grid(screen));

        click(screen, R.id.btn_retry);
        dialogPress("A-Z");
        dialogPress("Save");
        await(() -> grid(screen).equals("5.9\nOffice Goats\n6.1\nWrong Wedding\n"));
        assertTrue(prefs().getBoolean("movie_order", false));

        type(screen, R.id.edtSearch, "wed");
        assertEquals("6.1\nWrong Wedding\n", grid(screen));
        type(screen, R.id.edtSearch, "");
        assertEquals("5.9\nOffice Goats\n6.1\nWrong Wedding\n", grid(screen));
    }

    @Test
    public void lockedCategoryOpensOnlyWithTheParentalPin() {
        prefs().edit().putString("adult_password", new o_2(context(), 27).f("1234")).commit();
        MovieActivity screen = browse();
        press(screen.findViewById(R.id.rv_sub_category), "Adult Movies");
        assertTrue(dialogTexts().contains("Parental Control"));
        pin("0000");
        assertTrue(dialogTexts().contains("Parental Control"));
        assertTrue(screen.filteredMovies.isEmpty());

        pin("1234");
        assertEquals("", dialogTexts());
        await(() -> grid(screen).equals("5.0\nMidnight Club\n"));
    }

    @Test
    public void fixedEntriesListFavouritesRecentAndHistory() {
        MovieActivity screen = browse();
        for (String fixed : new String[]{"Favourites", "Recently Watched", "History"}) {
            category(screen, fixed);
            assertEquals(View.GONE, screen.movieRecyclerView.getVisibility());
            assertTrue(texts(screen.emptyView).startsWith("No results found"));
        }
        favourite("203", "Wrong Wedding", "6.1");
        new DatabaseHelper(context()).saveWatchPosition("205", "205", 60000);

        category(screen, "Favourites");
        assertEquals("6.1\nWrong Wedding\n", grid(screen));
        category(screen, "Recently Watched");
        assertEquals("6.1\nWrong Wedding\n", grid(screen));
        category(screen, "History");
        assertEquals("8.2\nSignal Lost\n", grid(screen));
    }

    /** Makes the movie a favourite on its details screen, opened as the grid opens it. */
    static void favourite(String id, String name, String rating) {
        click(MovieDetailsTest.details(id, name, rating), R.id.iv_details_movie_fav);
    }

    @Test
    public void ratingBadgeFollowsTheCardAfterTheSearchBoxFilters() {
        favourite("204", "Office Goats", "0");
        favourite("203", "Wrong Wedding", "6.1");
        MovieActivity screen = browse();
        category(screen, "Favourites");
        // a "0" rating hides the badge of its card only (slip 26)
        assertEquals("Office Goats\n6.1\nWrong Wedding\n", grid(screen));
        type(screen, R.id.edtSearch, "wed");
        assertEquals("6.1\nWrong Wedding\n", grid(screen));
    }

    @Test
    public void moviesHomeShowsTheSliderPostersInTurn() {
        MovieUIActivity home = open(MovieUIActivity.class);
        await(() -> home.findViewById(R.id.movie_bar).getVisibility() == View.GONE);
        assertEquals(2, AppConfig.sliderItems.size());
        assertEquals(server() + "/img/slider2.jpg", ((SeriesPresenter) AppConfig.sliderItems.get(1)).posterImageUrl);
        assertEquals(0, home.sliderIndex);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(1, home.sliderIndex);

        click(home, R.id.movie_ui_movies);
        next(home, MovieActivity.class);
    }
}
