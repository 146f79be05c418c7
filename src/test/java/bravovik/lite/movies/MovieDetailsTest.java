/*
 * Checks the movie details activity against the provider's info and the credits server. details
 * opens it with the extras that the movie grid sends, then waits until its loading bar is gone,
 * whether the data came or the load gave up. Tests read the whole view tree as text, and read the
 * stars and favourite heart through the drawable resource each image was built from. They also
 * check the intents that the buttons start and the database rows that opening and favouriting
 * leave. details and image are reused by the download and browsing tests.
 */
package bravovik.lite.movies;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import bravovik.lite.R;
import bravovik.lite.activity.DetailsMovieActivity;
import bravovik.lite.activity.PlayerMovieActivity;
import database.DatabaseHelper;

/** The movie details screen against the provider's get_vod_info and the credits server. */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailsTest {

    @Before
    public void setUp() throws Exception {
        signIn("demo", "demo123");
    }

    @After
    public void tearDown() {
        // Clears the app settings, which the first test fills through passLicence.
        forgetAppSettings();
    }

    /** Opens the details as the movie grid does and waits until they are shown (or given up). */
    static DetailsMovieActivity details(String id, String name, String rating) {
        DetailsMovieActivity screen = open(DetailsMovieActivity.class, new Intent(context(), DetailsMovieActivity.class)
                .putExtra("stream_id", id).putExtra("stream_name", name).putExtra("stream_icon", "")
                .putExtra("stream_rating", rating));
        await(() -> screen.findViewById(R.id.pb_details_movie).getVisibility() == View.GONE);
        return screen;
    }

    static int image(ImageView view) {
        // Robolectric records which resource a drawable was created from, so images compare by
        // resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static boolean shown(DetailsMovieActivity screen, int id) {
        // isShown is false when the view or any ancestor is hidden, so it also covers rows hidden
        // with their parent.
        return screen.findViewById(id).isShown();
    }

    @Test
    public void detailsShowTheMovieWithCastFavouriteRecentTrailerAndWatch() {
        passLicence(); // the credits key comes with the app's settings
        DetailsMovieActivity screen = details("201", "Iron Harbor", "7.4");
        // The cast has its own request, and its shimmer stays until that request ends.
        await(() -> !shown(screen, R.id.shimmer_cast));
        assertEquals("Iron Harbor\n1h 52m\n2019-05-02\nDirector:\nAna Torres\nGenre:\nAction\nCast:\nLeo Marsh, Ida Kern\n"
                + "Watch\nTrailer\nA dock worker uncovers a smuggling ring.\nCast\nLeo Marsh\nIda Kern\n", texts(screen));
        // rating 7.4 of 10 = 3.7 of 5 stars, rounded to 4
        assertEquals(android.R.drawable.star_on, image(screen.star4));
        assertEquals(android.R.drawable.star_off, image(screen.star5));
        DatabaseHelper db = new DatabaseHelper(context());
        // Opening the details alone records the movie as recently watched.
        assertTrue(db.exists("recent_movie", "201"));

        // The heart toggles: the first tap stores the favourite and swaps the icon, and the second
        // removes it.
        click(screen, R.id.iv_details_movie_fav);
        assertEquals("Added to favourites", toast());
        assertTrue(db.isFavourite("fav_movie", "201"));
        assertEquals(R.drawable.heart_selected, image(screen.favouriteIcon));
        click(screen, R.id.iv_details_movie_fav);
        assertEquals("Removed from favourites", toast());
        assertFalse(db.isFavourite("fav_movie", "201"));

        // the trailer extractor stand-in finds no streams (YouTube cannot be reached)
        click(screen, R.id.watchBtn);
        await(() -> shown(screen, R.id.retry_extract));
        // Lets the delayed toast be posted before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals("No YouTube trailer available", toast());

        click(screen, R.id.btn_details_movie_play);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerMovieActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("201", play.getStringExtra("movie_id"));
        assertEquals("201", play.getStringExtra("stream_id"));
        // The player gets the id twice, plus the address built from the server, username,
        // password, id and the mp4 extension.
        assertEquals(server() + "/movie/demo/demo123/201.mp4", play.getStringExtra("channel_url"));
    }

    @Test
    public void detailsHideWhatTheServerDoesNotKnow() {
        // no tmdb id and no trailer: no cast, genre, director or trailer
        DetailsMovieActivity goats = details("204", "Office Goats", "5.9");
        assertEquals("Office Goats\n1h 28m\n2016-07-01\nWatch\nGoats take over an open-plan office.\n", texts(goats));
        // The download row stays for a known movie even without cast or trailer.
        assertTrue(shown(goats, R.id.linear4));

        // an unknown id ("info":[]): the grid's name and rating, N/A, and nothing to download; no retries
        DetailsMovieActivity unknown = details("999", "Gone Movie", "6.0");
        assertEquals("Gone Movie\n0m\nN/A\nWatch\nN/A\n", texts(unknown));
        // 6.0 of 10 is 3.0 of 5, so the third star is on.
        assertEquals(android.R.drawable.star_on, image(unknown.star3));
        assertFalse(shown(unknown, R.id.linear4));
        // An empty info answer still counts as an answer, so no retry toast appears.
        assertFalse(ShadowToast.showedToast("Server Error - 1/3"));

        // credits the server does not have (404): the cast row ends without members
        DetailsMovieActivity convoy = details("202", "Last Convoy", "6.8");
        await(() -> !shown(convoy, R.id.shimmer_cast));
        assertFalse(shown(convoy, R.id.recycler_view_cast));
    }

    @Test
    public void failingServerIsRetriedThreeTimesThenTheScreenOffersToLoadAgain() {
        String url = prefs().getString("server_url", "");
        // Appending a path that the server does not serve makes every request fail.
        prefs().edit().putString("server_url", url + "/down").commit();
        DetailsMovieActivity screen = details("201", "Iron Harbor", "7.4");
        await(() -> shown(screen, R.id.tv_details_movie_error));
        for (int i = 1; i <= 3; i++) {
            // Each of the three attempts is toasted with its count before the final message.
            assertTrue(ShadowToast.showedToast("Server Error - " + i + "/3"));
        }
        assertEquals("No response from the server", toast());
        assertFalse(shown(screen, R.id.details_movie_content));

        prefs().edit().putString("server_url", url).commit();
        // Tapping the error text loads again, this time against the restored address.
        click(screen, R.id.tv_details_movie_error);
        await(() -> shown(screen, R.id.details_movie_content));
        assertEquals("Iron Harbor", screen.titleText.getText().toString());
        assertFalse(shown(screen, R.id.tv_details_movie_error));
    }
}
