/*
 * Drives the dashboard against the stub server and checks what its section downloads leave in the
 * local DB and on screen. The tests treat a download as over when running is null and pending is
 * empty. The counts the tiles show are compared with the entries in the stub's data file and with
 * the movie rows stored in the DB. The cases cover a first download, switching accounts, reloading
 * one section, refused credentials, the refresh interval and the info text.
 */
package bravovik.lite.accounts;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import bravovik.lite.R;
import bravovik.lite.activity.CatchUpActivity;
import bravovik.lite.activity.EPGActivity;
import bravovik.lite.activity.LiveTvActivity;
import bravovik.lite.activity.MultipleScreenActivity;
import bravovik.lite.activity.SearchActivity;
import bravovik.lite.activity.SeriesActivity;
import bravovik.lite.activity.SettingActivity;
import bravovik.lite.activity.SettingGeneralActivity;
import bravovik.lite.activity.UI.MovieUIActivity;
import bravovik.lite.activity.UI.OneUIActivity;
import bravovik.lite.activity.UI.PlaylistActivity;
import bravovik.lite.activity.UsersListActivity;
import database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** Waits until the dashboard's downloads end and their progress animations have run. */
    private static void finish(OneUIActivity home) {
        // All three must hold together: no task in progress, none queued, and the progress dialog
        // closed. Checking the task fields alone could return while the dialog still shows.
        await(() -> home.running == null && home.pending.isEmpty() && !home.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the progress animations
    }

    /** How many entries of this kind the stub server's data file holds. */
    private static String served(String kind) throws Exception {
        // The path is relative, so the tests must run from the module root. The count is returned
        // as a string so it compares directly with TextView text.
        return String.valueOf(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getJSONArray(kind).length());
    }

    /** How many movies the local DB holds. */
    private static String storedMovies() {
        // Counts "movie" rows straight from the streams table, so the check does not depend on
        // what the screen shows.
        return String.valueOf(DatabaseUtils.queryNumEntries(new DatabaseHelper(context()).db, "streams", "type=?", new String[]{"movie"}));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** The "Updating..." overlays of the sections and of the TV Guide, Catch Up and Multi-Screen tiles are hidden. */
    private static void assertNoOverlay(OneUIActivity home) {
        for (int id : new int[]{R.id.live_group_1, R.id.live_group_2, R.id.live_group_3, R.id.live_group_4,
                R.id.movie_overlay, R.id.series_overlay}) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
    }

    private static String counts(OneUIActivity home) {
        // Joins the three tile counts as live/movies/series. For example, "3/2/1" is three live
        // entries, two movies and one series.
        return text(home.liveCountView) + "/" + text(home.movieCountView) + "/" + text(home.seriesCountView);
    }

    /** Signs in with row i of the saved accounts and opens the dashboard it leads to. */
    private static OneUIActivity signInSaved(int i) {
        UsersListActivity list = open(UsersListActivity.class);
        // Rows are added asynchronously, so the wait needs at least i + 1 children before row i
        // can be clicked.
        await(() -> list.usersList.getChildCount() > i);
        list.usersList.getChildAt(i).performClick();
        assertEquals(OneUIActivity.class.getName(), started(list).getComponent().getClassName());
        // Opens a fresh dashboard from a plain intent, not from the started intent, once the route
        // to it has been checked.
        return open(OneUIActivity.class);
    }

    @Test
    public void downloadsTheSectionsAndOpensTheTiles() throws Exception {
        signIn("demo", "demo123");
        // The new account has no stored section dates, so opening the dashboard downloads all
        // three sections.
        OneUIActivity home = open(OneUIActivity.class);
        finish(home);
        String live = served("live"), movies = served("movies"), series = served("series");
        // The counts are awaited rather than read at once because the tiles can update after the
        // download flags clear.
        await(() -> (live + "/" + movies + "/" + series).equals(counts(home)));
        DatabaseHelper db = new DatabaseHelper(context());
        assertEquals(movies, storedMovies());
        assertEquals(served("live_categories"), String.valueOf(db.getCategories("live").size()));
        for (ProgressBar bar : new ProgressBar[]{home.tvProgressBar, home.movieProgressBar, home.seriesProgressBar}) {
            assertEquals(100, bar.getProgress());
            assertEquals(View.GONE, bar.getVisibility());
        }
        assertFalse(db.getDate("date_series").isEmpty());
        assertEquals("Updated " + db.getDate("date_series"), text(home.seriesDateView));
        int[] tiles = {R.id.one_live, R.id.one_movies, R.id.one_series, R.id.one_epg, R.id.one_catch_up,
                R.id.one_multi_screen, R.id.one_search, R.id.one_settings};
        Class<?>[] screens = {LiveTvActivity.class, MovieUIActivity.class, SeriesActivity.class, EPGActivity.class,
                CatchUpActivity.class, MultipleScreenActivity.class, SearchActivity.class, SettingActivity.class};
        // The tiles and screens arrays are parallel: tile i must start screens[i].
        for (int i = 0; i < tiles.length; i++) {
            click(home, tiles[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anotherAccountReplacesTheStoredContentAndTheSameAccountKeepsIt() throws Exception {
        signIn("demo", "demo123");
        finish(downloadSections());
        // signIn stored demo as the first saved row, so signInSaved(1) picks this sports account.
        new DatabaseHelper(context()).addUser("xui", "sports", "sports", "sports123", server());
        OneUIActivity home = signInSaved(1);
        finish(home);
        // the sports package: one category of each kind
        await(() -> "3/2/1".equals(counts(home)));
        assertEquals("2", storedMovies());
        // Signing in again as the same account starts no download, and the two movies stay.
        OneUIActivity again = signInSaved(1);
        assertNull(again.running);
        assertTrue(again.pending.isEmpty());
        assertEquals("2", storedMovies());
    }

    @Test
    public void longPressingADateReloadsOnlyThatSection() throws Exception {
        signIn("demo", "demo123");
        OneUIActivity home = downloadSections();
        finish(home);
        // The stored movies are emptied first, so the final count can only match if the reload
        // refilled them.
        home.apiClient.clearSection("movie");
        home.movieDateView.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Closing the confirm dialog with its close icon must start nothing.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(home.running);
        home.movieDateView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        // Confirming reloads only movies: the running task is MOVIES and nothing else is queued.
        assertEquals(OneUIActivity.MOVIES, home.running.mode);
        assertTrue(home.pending.isEmpty());
        assertTrue(home.progressDialog.isShowing());
        assertEquals(View.VISIBLE, home.movieProgressBar.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.movie_overlay).getVisibility());
        finish(home);
        assertEquals(served("movies"), storedMovies());
        assertEquals("Done successfully", toast());
    }

    @Test
    public void aRefusedDownloadClosesTheDialogAndClearsEachSection() throws Exception {
        // The stub refuses this password, so every section ends with its bar hidden, "Not
        // downloaded yet" as its date, no overlay and a movie count of 0.
        signIn("demo", "wrong");
        OneUIActivity home = open(OneUIActivity.class);
        finish(home);
        assertEquals("Invalid credentials", toast());
        for (ProgressBar bar : new ProgressBar[]{home.tvProgressBar, home.movieProgressBar, home.seriesProgressBar}) {
            assertEquals(View.GONE, bar.getVisibility());
        }
        for (TextView date : new TextView[]{home.liveDateView, home.movieDateView, home.seriesDateView}) {
            assertEquals("Not downloaded yet", text(date));
        }
        assertNoOverlay(home);
        await(() -> "0".equals(text(home.movieCountView)));
        home.movieDateView.performLongClick();
        // With nothing downloaded, a long press on the date offers no text containing "again".
        assertFalse(dialogTexts().contains("again"));

        // a server that answers no list: each download ends in "0"
        prefs().edit().putString("server_url", server() + "/down").commit();
        // Now the stored server URL is one that answers no list, which gives the generic failure
        // toast instead of "Invalid credentials".
        OneUIActivity again = open(OneUIActivity.class);
        finish(again);
        assertEquals("Something went wrong, please try again", toast());
        assertNoOverlay(again);
    }

    @Test
    public void aSectionOlderThanTheRefreshIntervalDownloadsAgainOnOpening() throws Exception {
        signIn("demo", "demo123");
        finish(downloadSections());
        SettingGeneralActivity general = open(SettingGeneralActivity.class);
        click(general, R.id.rl_add_data);
        // Sets the refresh interval to one hour through the general settings dialog.
        tap(dialog(), "1 Hours");
        tap(dialog(), "OK");
        // the movies were downloaded two hours ago, live TV just now; the content of both is gone
        prefs().edit().putString("date_movies", new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - 7200000))).commit();
        DatabaseHelper db = new DatabaseHelper(context());
        db.clearSection("movie");
        db.clearSection("live");
        // Movies were stamped 7200000 ms, or two hours, ago, which is past the one-hour interval,
        // so they download again. Live TV was stamped just now, so its categories stay at 0.
        finish(open(OneUIActivity.class));
        assertEquals(served("movies"), storedMovies());
        assertEquals(0, db.getCategories("live").size());
    }

    @Test
    public void theHomeScreensShowTheInfoTextWhileItIsOn() throws Exception {
        signIn("demo", "demo123");
        // The controller is kept so the same dashboard can be paused and resumed, and resuming is
        // where it rereads the info setting.
        ActivityController<OneUIActivity> dashboard = Robolectric.buildActivity(OneUIActivity.class).setup();
        OneUIActivity home = dashboard.get();
        finish(home);
        SettingGeneralActivity general = open(SettingGeneralActivity.class);
        click(general, R.id.checkbox_info);
        type(general, R.id.et_info_text, "Welcome home");
        click(general, R.id.btn_save);
        dashboard.pause().resume();
        assertEquals("Welcome home", text(home.findViewById(R.id.home_info)));
        // The playlist home shows the same info text.
        assertTrue(texts(open(PlaylistActivity.class)).contains("Welcome home"));
        // A second click turns the info off again. After the next resume the home text is empty.
        click(general, R.id.checkbox_info);
        click(general, R.id.btn_save);
        dashboard.pause().resume();
        assertEquals("", text(home.findViewById(R.id.home_info)));
    }
}
