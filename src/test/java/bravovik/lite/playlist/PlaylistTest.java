/*
 * Robolectric tests that drive the M3U playlist screens from start to finish. Each test opens an
 * activity, acts on its views through the shared static helpers, and then checks what the app left
 * behind: preferences, the saved account, the entries read back from DatabaseHelper, toasts, and
 * the next started activity. The private helpers wrap repeated steps: entries reads a named
 * playlist back, pick feeds a fake content URI through the chooser's result, and sortByName saves
 * A-Z in a list screen's sort dialog. Most browsing tests first call importPlaylist, which leaves
 * the playlist "Stub TV" stored, with six live and six movie entries.
 */
package bravovik.lite.playlist;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.data.LiveQueue;
import app.model.LiveStream;
import app.model.UserItem;
import bravovik.lite.R;
import bravovik.lite.activity.AddPlaylistActivity;
import bravovik.lite.activity.FilterPlaylistActivity;
import bravovik.lite.activity.MultipleScreenActivity;
import bravovik.lite.activity.PlayerLiveActivity;
import bravovik.lite.activity.PlayerSingleURLActivity;
import bravovik.lite.activity.PlaylistLiveTvActivity;
import bravovik.lite.activity.PlaylistMovieActivity;
import bravovik.lite.activity.UI.PlaylistActivity;
import bravovik.lite.activity.UsersListActivity;
import database.DatabaseHelper;
import model.ChannelItem2;
import model.StreamItem;

/** Adding an M3U playlist (by URL, by file, again from the saved accounts), its home, and browsing its live and movie groups. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    /**
     * These texts are compared exactly with toasts and field errors, so they must match the app's
     * own strings character for character.
     */
    private static final String FAILED = "Something went wrong, please try again";
    private static final String EMPTY = "This field cannot be empty";
    private static final String PICK_M3U = "Please select an .m3u file";

    /**
     * The movies flag picks which half of the playlist comes back. The tests cast live rows to
     * StreamItem and movie rows to ChannelItem2, and with these arguments expect every stored row;
     * for example, both halves of "Stub TV" hold six.
     */
    private static ArrayList entries(String playlist, boolean movies) {
        return new DatabaseHelper(context()).getPlaylistEntries(playlist, movies, "", 0, -1, false);
    }

    /** Browse, the system picker, and its result: the picked content URI serves `content`. */
    private static void pick(AddPlaylistActivity screen, String uri, String content) {
        // The stream supplier is registered before browsing, so that opening the returned URI
        // makes the shadow content resolver serve the given text as UTF-8 bytes. A new stream is
        // built on each open.
        shadowOf(context().getContentResolver()).registerInputStreamSupplier(Uri.parse(uri),
                () -> new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
        // The permission is granted beforehand so that the browse click leads straight to the
        // chooser, which the next assertion expects.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        click(screen, R.id.btn_browse);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // The result is delivered as if the user had chosen the URI. Idling the main looper lets
        // the activity's result handling and its view updates finish before the caller checks the
        // file name.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    /**
     * String.valueOf turns a missing error into "null", so comparing this with EMPTY fails cleanly
     * instead of throwing.
     */
    private static String error(Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getError());
    }

    /** Saves order "A-Z" in the sort dialog of a list screen. */
    private static void sortByName(Activity screen) {
        click(screen, R.id.tv_sort);
        tap(dialog(), "A-Z");
        tap(dialog(), "Save");
    }

    @Test
    public void addingByUrlStoresThePlaylistAndOpensItsHome() {
        // The saved account's type, name and URL are joined into one string, so a single assertion
        // shows every field that differs.
        importPlaylist();
        assertEquals("playlist", prefs().getString("login_type", ""));
        assertEquals("Stub TV", prefs().getString("playlist_name", ""));
        UserItem account = new DatabaseHelper(context()).getUsers().get(0);
        assertEquals("playlist Stub TV " + m3u(), account.type + " " + account.name + " " + account.url);
        ArrayList live = entries("Stub TV", false);
        ArrayList movies = entries("Stub TV", true);
        assertEquals(6, live.size());
        assertEquals(6, movies.size());
        StreamItem channel = (StreamItem) live.get(0);
        // The fields are joined with "|" so one failure message shows name, logo, group and stream
        // URL together.
        assertEquals("Stub News One|" + server() + "/img/101.png|News|" + server() + "/live/demo/demo123/101.ts",
                channel.name + "|" + channel.image + "|" + channel.categoryId + "|" + channel.url);
        ChannelItem2 movie = (ChannelItem2) movies.get(1);
        // For a movie, id holds the full stream URL rather than a numeric id.
        assertEquals("Last Convoy|" + server() + "/movie/demo/demo123/202.mkv", movie.name + "|" + movie.id);
    }

    @Test
    public void addingByFileReadsThePickedM3u() throws IOException {
        AddPlaylistActivity screen = open(AddPlaylistActivity.class);
        type(screen, R.id.et_name, "Home");
        pick(screen, "content://bravovik.test/files/local.m3u",
                new String(getClass().getResourceAsStream("local.m3u").readAllBytes(), StandardCharsets.UTF_8));
        // Only the picked file's name is shown, not the whole content URI, while the account below
        // stores the full URI.
        assertEquals("local.m3u", text(screen, R.id.tv_file_name));
        click(screen, R.id.btn_add);
        assertEquals(PlaylistActivity.class.getName(), started(screen).getComponent().getClassName());
        assertEquals("content://bravovik.test/files/local.m3u", new DatabaseHelper(context()).getUsers().get(0).url);
        List<StreamItem> live = entries("Home", false);
        // The second channel has no logo attribute, so its image is the empty string and the
        // joined text ends in "|".
        assertEquals("Local News|Local|http://logo.example/news.png Local Weather|Local|",
                live.get(0).name + "|" + live.get(0).categoryId + "|" + live.get(0).image + " "
                        + live.get(1).name + "|" + live.get(1).categoryId + "|" + live.get(1).image);
        assertEquals("Home Movie", ((ChannelItem2) entries("Home", true).get(0)).name);
    }

    @Test
    public void formChecksRefuseEmptyFieldsAndOtherFiles() {
        AddPlaylistActivity screen = open(AddPlaylistActivity.class);
        click(screen, R.id.btn_add);
        // Submitting the empty form flags the name field and also toasts for the missing file in
        // the same click.
        assertEquals(EMPTY, error(screen, R.id.et_name));
        assertEquals(PICK_M3U, toast());
        type(screen, R.id.et_name, "Home");
        pick(screen, "content://bravovik.test/files/list.txt", "#EXTM3U\n");
        // The content starts with the M3U header, yet the .txt name is refused: no file name is
        // shown, and Add keeps asking for an .m3u file.
        assertEquals("", text(screen, R.id.tv_file_name));
        assertEquals(PICK_M3U, toast());
        click(screen, R.id.btn_add);
        assertEquals(PICK_M3U, toast());
        // Switching to URL mode moves the check to the URL field, and still nothing is started.
        click(screen, R.id.rb_url);
        click(screen, R.id.btn_add);
        assertEquals(EMPTY, error(screen, R.id.et_url));
        assertNull(shadowOf(screen).getNextStartedActivity());
        click(screen, R.id.btn_users_list);
        Intent users = shadowOf(screen).getNextStartedActivity();
        assertEquals(UsersListActivity.class.getName(), users.getComponent().getClassName());
        // The users list is opened with an empty "from" extra, and this form finishes.
        assertEquals("", users.getStringExtra("from"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedSourcesAndABrokenLineShowTheFailureAndStoreNothing() {
        String unreachable = server().replaceFirst(":\\d+$", ":1") + "/get.php";
        for (String url : new String[]{server() + "/missing.m3u", unreachable}) {
            AddPlaylistActivity screen = addPlaylist("Gone", url);
            await(() -> FAILED.equals(toast()));
            // After a failure, the form must be shown again and the loading view hidden, so the
            // user can retry.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.form_view).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.loading_view).getVisibility());
            // Clearing the toasts keeps the next URL's wait from passing on the previous failure
            // toast.
            ShadowToast.reset();
        }
        // A bare "#EXTINF:-1" line, without attributes and title, ends the whole import.
        AddPlaylistActivity screen = open(AddPlaylistActivity.class);
        type(screen, R.id.et_name, "Broken");
        pick(screen, "content://bravovik.test/files/broken.m3u", "#EXTM3U\n#EXTINF:-1\nhttp://tv.example/live/1.ts\n");
        click(screen, R.id.btn_add);
        await(() -> FAILED.equals(toast()));
        // One bad line rejects the whole file: nothing starts, no account is saved, and no entries
        // are stored.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(new DatabaseHelper(context()).getUsers().isEmpty());
        assertTrue(entries("Broken", false).isEmpty());
    }

    @Test
    public void aSavedPlaylistReimportsItsUrlAndOpensTheHome() {
        DatabaseHelper db = new DatabaseHelper(context());
        db.addUser("playlist", "Stub TV", "", "", server() + "/playlist.m3u");
        db.addUser("playlist", "Gone", "", "", server() + "/missing.m3u");
        UsersListActivity screen = open(UsersListActivity.class);
        // Saved accounts load asynchronously, so the test waits for both before reading the list
        // texts.
        await(() -> screen.userItems.size() == 2);
        assertTrue(texts(screen).contains("Stub TV\nplaylist\nGone\nplaylist"));
        // Tapping a saved playlist reimports its stored URL. The missing one only toasts the
        // failure and starts nothing.
        tap(screen.getWindow().getDecorView(), "Gone");
        await(() -> FAILED.equals(toast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        tap(screen.getWindow().getDecorView(), "Stub TV");
        assertEquals(PlaylistActivity.class.getName(), started(screen).getComponent().getClassName());
        assertEquals("Stub TV", prefs().getString("playlist_name", ""));
        // The reimport restores playlist_name and all six live entries.
        assertEquals(6, entries("Stub TV", false).size());
    }

    @Test
    public void playlistHomeOpensLiveMoviesAndMultiScreen() {
        // commit writes synchronously, so the home screen reads the name when it opens.
        prefs().edit().putString("playlist_name", "Stub TV").commit();
        PlaylistActivity home = open(PlaylistActivity.class);
        assertTrue(texts(home).contains("Stub TV"));
        // The two arrays pair by index: tile i must start screens[i].
        int[] tiles = {R.id.playlist_home_live, R.id.playlist_home_movies, R.id.playlist_home_multi};
        Class<?>[] screens = {PlaylistLiveTvActivity.class, PlaylistMovieActivity.class, MultipleScreenActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(home, tiles[i]);
            assertEquals(screens[i].getName(), started(home).getComponent().getClassName());
        }
    }

    @Test
    public void liveChannelsBrowseByGroupFilterSortAndOpenThePlayer() {
        importPlaylist();
        prefs().edit().putInt("live_limit", 1).commit();
        PlaylistLiveTvActivity screen = open(PlaylistLiveTvActivity.class);
        // One channel a page: News fills over two pages, then an empty page ends it.
        await(() -> screen.results.size() == 2 && screen.loading);
        // The list text shows the group names first, then the channels of the first group, News.
        assertTrue(texts(screen).contains("News\nSports\nAdult Live\nStub News One\nStub News Two"));
        // Search filters the loaded channels in place, and typing an empty string shows them all
        // again.
        type(screen, R.id.et_search_playlist, "two");
        assertFalse(texts(screen).contains("Stub News One"));
        assertTrue(texts(screen).contains("Stub News Two"));
        type(screen, R.id.et_search_playlist, "");
        tap(screen.getWindow().getDecorView(), "Sports");
        await(() -> screen.results.size() == 3 && screen.loading);
        assertTrue(texts(screen).contains("Stub Sports Max\nStub Sports Arena\nStub Sports Extra"));
        sortByName(screen);
        // Saving A-Z stores live_order as true and reloads the group. Max, Arena, Extra becomes
        // Arena, Extra, Max.
        assertTrue(prefs().getBoolean("live_order", false));
        await(() -> screen.results.size() == 3 && screen.loading);
        assertTrue(texts(screen).contains("Stub Sports Arena\nStub Sports Extra\nStub Sports Max"));
        tap(screen.getWindow().getDecorView(), "Stub Sports Max");
        assertEquals(PlayerLiveActivity.class.getName(), started(screen).getComponent().getClassName());
        // After sorting, Max is the third row, so the queue holds the group's 3 streams and starts
        // at index 2, whose URL ends in 105.ts.
        assertEquals(2, LiveQueue.position);
        assertEquals(3, LiveQueue.streams.size());
        assertEquals(server() + "/live/demo/demo123/105.ts", ((LiveStream) LiveQueue.streams.get(2)).url);
        // The adult group asks for the parental PIN before it loads.
        tap(screen.getWindow().getDecorView(), "Adult Live");
        // Tapping the adult group shows the parental dialog and clears the results instead of
        // loading them.
        assertTrue(dialogTexts().contains("Parental"));
        assertTrue(screen.results.isEmpty());
    }

    @Test
    public void theChannelPickerSortsTheChosenGroup() {
        importPlaylist();
        FilterPlaylistActivity picker = open(FilterPlaylistActivity.class);
        View grid = picker.findViewById(R.id.rv_category);
        await(() -> texts(picker).contains("Sports"));
        tap(picker.getWindow().getDecorView(), "Sports");
        await(() -> picker.filteredItems.size() == 3 && picker.isLoading);
        assertEquals("Stub Sports Max\nStub Sports Arena\nStub Sports Extra\n", texts(grid));
        // On this screen btn_retry opens the sort dialog. Each tile's text in the grid ends with a
        // newline.
        click(picker, R.id.btn_retry);
        tap(dialog(), "A-Z");
        tap(dialog(), "Save");
        await(() -> picker.filteredItems.size() == 3 && picker.isLoading);
        assertEquals("Stub Sports Arena\nStub Sports Extra\nStub Sports Max\n", texts(grid));
    }

    @Test
    public void moviesBrowseByGroupSortAndPlay() {
        importPlaylist();
        PlaylistMovieActivity screen = open(PlaylistMovieActivity.class);
        // The movie screen opens on its first group, Action, with three results, Iron Harbor
        // first.
        await(() -> screen.results.size() == 3);
        assertTrue(texts(screen).contains("Action\nComedy\nAdult Movies"));
        assertEquals("Iron Harbor", ((ChannelItem2) screen.results.get(0)).name);
        tap(screen.getWindow().getDecorView(), "Comedy");
        await(() -> screen.results.size() == 2);
        assertEquals("Wrong Wedding", ((ChannelItem2) screen.results.get(0)).name);
        sortByName(screen);
        // After A-Z, Comedy's two movies reorder so Office Goats comes first. The tap on row 0
        // must therefore play it, not Wrong Wedding.
        await(() -> screen.results.size() == 2 && "Office Goats".equals(((ChannelItem2) screen.results.get(0)).name));
        tapItem(screen.findViewById(R.id.rvList), 0);
        Intent player = started(screen);
        assertEquals(PlayerSingleURLActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Office Goats", player.getStringExtra("channel_title"));
        // The player receives the title and the movie's URL through the channel_title and
        // channel_url extras.
        assertEquals(server() + "/movie/demo/demo123/204.avi", player.getStringExtra("channel_url"));
    }
}
