/*
 * Robolectric tests for SearchActivity on each page kind: Live, Movie and Series from a signed-in
 * provider, and LivePlaylist and MoviePlaylist from an imported M3U. A search is reached either
 * through a list screen's search button (from) or by opening SearchActivity with a "page" extra.
 * The query is sent with the keyboard's search action, and the test waits until the progress bar
 * leaves. Results are read from list_search, and a tapped tile's poster must start the right
 * player or details screen with matching extras or LiveQueue contents.
 */
package bravovik.lite.search;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.LiveQueue;
import app.model.LiveStream;
import bravovik.lite.R;
import bravovik.lite.activity.DetailsMovieActivity;
import bravovik.lite.activity.DetailsSeriesActivity;
import bravovik.lite.activity.LiveTvActivity;
import bravovik.lite.activity.MovieActivity;
import bravovik.lite.activity.PlayerLiveActivity;
import bravovik.lite.activity.PlayerSingleURLActivity;
import bravovik.lite.activity.PlaylistLiveTvActivity;
import bravovik.lite.activity.PlaylistMovieActivity;
import bravovik.lite.activity.SearchActivity;
import bravovik.lite.activity.SeriesActivity;
import database.DatabaseHelper;

/** The search screen for each page kind, its results, the placeholder and where a tap leads. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Signing in and downloading the sections stores the provider's live, movie and series rows
     * that the searches below read.
     */
    private static void provider() throws Exception {
        signIn("demo", "demo123");
        downloadSections();
    }

    /** Opens the search from a list screen's search button. */
    private static SearchActivity from(Class<? extends Activity> list, int button, String page) {
        Activity screen = open(list);
        click(screen, button);
        SearchActivity search = next(screen, SearchActivity.class);
        assertEquals(page, search.type);
        return search;
    }

    /** Types the query and presses the keyboard's search key; waits for the task. */
    private static SearchActivity search(SearchActivity screen, String query) {
        EditText box = screen.findViewById(R.id.input_search);
        // The box takes focus both on the view and on the shadow activity before the editor action
        // imitates the keyboard's search key.
        box.requestFocus();
        shadowOf(screen).setCurrentFocus(box);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> screen.progress_bar.getVisibility() != View.VISIBLE);
        return screen;
    }

    private static SearchActivity search(String page, String query) {
        return search(open(SearchActivity.class, new Intent(context(), SearchActivity.class).putExtra("page", page)), query);
    }

    private static String grid(SearchActivity screen) {
        // A hidden list counts as no results, so contains checks fail while the placeholder is
        // showing.
        return screen.list_search.getVisibility() == View.VISIBLE ? texts(screen.list_search) : "";
    }

    private static String tile(SearchActivity screen, int position) {
        return texts(screen.list_search.getChildAt(position));
    }

    /** Taps the result at position; returns the screen it starts. */
    private static Intent pick(SearchActivity screen, int position) {
        // The click goes to the tile's poster_click view, which is the part that reacts to taps.
        screen.list_search.getChildAt(position).findViewById(R.id.poster_click).performClick();
        return started(screen);
    }

    @Test
    public void liveSearchFindsStoredChannelsAndPlaysTheTappedOne() throws Exception {
        provider();
        // The upper-case query still finds all three Sports channels and no News channel.
        SearchActivity screen = search(from(LiveTvActivity.class, R.id.progress_bottom, "Live"), "SPORTS");
        String grid = grid(screen);
        assertTrue(grid, grid.contains("Stub Sports Arena") && grid.contains("Stub Sports Extra") && grid.contains("Stub Sports Max"));
        assertTrue(grid, !grid.contains("News"));
        Intent next = pick(screen, 1);
        assertEquals(PlayerLiveActivity.class.getName(), next.getComponent().getClassName());
        // The queue holds every shown result, and its position points at the tapped tile, here the
        // second.
        assertEquals(screen.list_search.getChildCount(), LiveQueue.streams.size());
        assertEquals(tile(screen, 1).trim(), ((LiveStream) LiveQueue.streams.get(LiveQueue.position)).name);
    }

    @Test
    public void movieSearchOpensTheTappedMoviesDetails() throws Exception {
        provider();
        SearchActivity screen = search(from(MovieActivity.class, R.id.progress_bottom, "Movie"), "wed");
        assertTrue(grid(screen), grid(screen).contains("Wrong Wedding"));
        Intent next = pick(screen, 0);
        assertEquals(DetailsMovieActivity.class.getName(), next.getComponent().getClassName());
        // The details screen receives the movie's id and name as string extras.
        assertEquals("203", next.getStringExtra("stream_id"));
        assertEquals("Wrong Wedding", next.getStringExtra("stream_name"));
    }

    @Test
    public void seriesSearchAsksTheProviderAndOpensTheSeriesDetails() throws Exception {
        provider();
        SearchActivity screen = search(from(SeriesActivity.class, R.id.search_pressed_text, "Series"), "Orbit");
        // Only the series matching "Orbit" comes back; Iron Harbor is left out.
        assertTrue(grid(screen), grid(screen).contains("Orbit Nine") && !grid(screen).contains("Harbor"));
        Intent next = pick(screen, 0);
        assertEquals(DetailsSeriesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("302", next.getStringExtra("series_id"));
        assertEquals("Orbit Nine", next.getStringExtra("series_name"));
    }

    @Test
    public void playlistLiveSearchMatchesAnyCaseAndPlaysTheEntry() {
        importPlaylist();
        // The query's mixed case still matches the News entries and leaves out Sports.
        SearchActivity screen = search(from(PlaylistLiveTvActivity.class, R.id.iv_search, "LivePlaylist"), "Stub NEWS");
        String grid = grid(screen);
        assertTrue(grid, grid.contains("Stub News One") && grid.contains("Stub News Two") && !grid.contains("Sports"));
        Intent next = pick(screen, 1);
        assertEquals(PlayerLiveActivity.class.getName(), next.getComponent().getClassName());
        LiveStream playing = (LiveStream) LiveQueue.streams.get(LiveQueue.position);
        assertEquals(tile(screen, 1).trim(), playing.name);
        // A playlist entry plays from its own live URL on the test server.
        assertTrue(playing.url, playing.url.startsWith(server() + "/live/"));
    }

    @Test
    public void playlistMovieSearchFromTheButtonPlaysTheTappedEntryNotTheFirst() {
        importPlaylist();
        SearchActivity screen = from(PlaylistMovieActivity.class, R.id.iv_search, "MoviePlaylist");
        // "ST" matches "Last Convoy" and "Signal Lost" in any case, but not "Iron Harbor".
        type(screen, R.id.input_search, "ST");
        click(screen, R.id.txt_clear); // the search button runs the same search as the keyboard's key
        await(() -> screen.progress_bar.getVisibility() != View.VISIBLE);
        String grid = grid(screen);
        assertTrue(grid, grid.contains("Last Convoy") && grid.contains("Signal Lost") && !grid.contains("Iron"));
        Intent next = pick(screen, 1);
        assertEquals(PlayerSingleURLActivity.class.getName(), next.getComponent().getClassName());
        // The started title must belong to the tapped second tile, not the first.
        assertTrue(tile(screen, 1).contains(next.getStringExtra("channel_title")));
        assertTrue(next.getStringExtra("channel_url"), next.getStringExtra("channel_url").startsWith(server() + "/movie/"));
    }

    @Test
    public void noMatchOrFailureShowsThePlaceholderAndEmptyQueryListsAtMostTwenty() throws Exception {
        provider();
        for (String page : new String[]{"Live", "Movie", "Series"}) {
            // A query with no match hides the list, shows "No results" and toasts "No channel
            // found" on every page kind.
            SearchActivity screen = search(page, "zzz");
            assertEquals(page, View.GONE, screen.list_search.getVisibility());
            assertTrue(page, texts(screen.frame).contains("No results"));
            assertEquals("No channel found", toast());
        }
        DatabaseHelper db = new DatabaseHelper(context());
        for (int i = 0; i < 25; i++) {
            // Twenty-five extra live rows push the total past the cap, and commit makes them
            // visible before the search.
            db.insertEntry("live", "Extra " + i, "9" + i, 0, "", "1", "", "", "", "", false, "", 0, "", "", "", "", "", 0, "", "");
        }
        db.commit();
        SearchActivity screen = search("Live", "");
        assertEquals(20, screen.list_search.getAdapter().getItemCount());
        // A blank Series query lists as many rows as the streams table holds of type series. The
        // expected count is read from the database, not fixed.
        assertEquals((int) android.database.DatabaseUtils.queryNumEntries(db.db, "streams", "type=?", new String[]{"series"}), search("Series", "  ").list_search.getAdapter().getItemCount());
        // A refused provider request is a failed search, not an empty one.
        prefs().edit().putString("password", "wrong").commit();
        // With a wrong password, the Series search shows the placeholder but toasts "Search
        // failed" instead of the empty-result message.
        assertTrue(texts(search("Series", "orbit").frame).contains("No results"));
        assertEquals("Search failed", toast());
    }
}
