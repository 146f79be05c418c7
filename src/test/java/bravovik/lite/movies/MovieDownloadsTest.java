/*
 * Exercises downloading a movie from its details, the service that does it, the notification that
 * reports it, the downloads grid and both players. start clicks the details' download row, then
 * builds DownloadService from the intent that click started and runs its start command. download
 * then waits for the service's final toast, which begins with the movie name. The file lives where
 * DownloadService.fileFor says and the database marks it; the details, the downloads grid and
 * PlayerDownloadActivity all follow that file and mark. The last test covers the movie player's
 * resume, watched flag, resize modes and retries.
 */
package bravovik.lite.movies;

import static bravovik.lite.TestSupport.*;
import static bravovik.lite.movies.MovieDetailsTest.details;
import static bravovik.lite.movies.MovieDetailsTest.image;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.handlers.DownloadProgressListener;
import bravovik.lite.R;
import bravovik.lite.activity.DetailsMovieActivity;
import bravovik.lite.activity.DownloadActivity;
import bravovik.lite.activity.DownloadService;
import bravovik.lite.activity.NotificationsActivity;
import bravovik.lite.activity.PlayerDownloadActivity;
import bravovik.lite.activity.PlayerMovieActivity;
import bravovik.lite.activity.UI.OneUIActivity;
import database.DatabaseHelper;

/** Downloading a movie, the downloads grid, playing a download, and the movie player. */
@RunWith(RobolectricTestRunner.class)
public class MovieDownloadsTest {

    @Before
    public void setUp() throws Exception {
        signIn("demo", "demo123");
    }

    /** Taps the download row of the details and starts the service it asks for. */
    private static DownloadService start(DetailsMovieActivity screen) {
        // Without the reset, an earlier "Iron Harbor: " toast would end download's wait before
        // this download reports.
        ShadowToast.reset();
        click(screen, R.id.linear4);
        Intent intent = shadowOf(screen).getNextStartedService();
        // The service runs with the exact intent that the click asked for, so it gets the movie's
        // extras from the details screen.
        return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
    }

    /** Starts the download and runs it until the service reports the end. */
    private static DownloadService download(DetailsMovieActivity screen) {
        DownloadService service = start(screen);
        // The end toast is "name: result", e.g. "Iron Harbor: Download complete" or "Iron Harbor:
        // Download failed".
        await(() -> toast() != null && toast().startsWith("Iron Harbor: "));
        return service;
    }

    @Test
    public void downloadFromTheDetailsRowStoresTheFileAndMarksIt() {
        DetailsMovieActivity screen = details("201", "Iron Harbor", "7.4");
        // Before the download the row shows the outlined icon; after it, the row shows the filled
        // one.
        assertEquals(R.drawable.ic_download_line, image(screen.downloadIcon));
        DownloadService service = download(screen);
        assertEquals("Iron Harbor: Download complete", toast());
        assertTrue(ShadowToast.showedToast("Download started"));
        // Progress is kept as a percentage string and ends at "100".
        assertEquals("100", service.progress);
        File file = DownloadService.fileFor(context(), "201", "mp4");
        // The whole file arrived: 4000 bytes under the path fileFor gives for id 201 and mp4.
        assertEquals(4000, file.length());
        assertTrue(new DatabaseHelper(context()).isDownloaded("201", "mp4"));

        DetailsMovieActivity again = details("201", "Iron Harbor", "7.4");
        assertEquals(R.drawable.ic_download, image(again.downloadIcon));
        // Once downloaded, the same row plays the local file instead of starting a new download.
        click(again, R.id.linear4);
        Intent play = shadowOf(again).getNextStartedActivity();
        assertEquals(PlayerDownloadActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), play.getStringExtra("channel_url"));
    }

    @Test
    public void runningDownloadShowsItsProgressInANotificationThatItsResultReplaces() {
        DetailsMovieActivity screen = details("201", "Iron Harbor", "7.4");
        NotificationManager manager = context().getSystemService(NotificationManager.class);
        // the download stays mid-way while this lock is held: its first progress report waits for it
        // (DownloadProgressListener.ensureHandler); a progress message is sent as the listener sends one
        synchronized (DownloadProgressListener.class) {
            DownloadService service = start(screen);
            // The service posts a notification as it starts, so the first active one belongs to
            // this download.
            StatusBarNotification running = manager.getActiveNotifications()[0];
            // The message carries the notification id in arg1 and the percentage as a string in
            // obj. Both the notifications list and the notification's progress then show 42.
            service.handler.sendMessage(service.handler.obtainMessage(1, running.getId(), 0, "42"));
            // Idling the main looper runs the handler before the notifications screen and the
            // manager are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Back\nNotifications\nIron Harbor\n42%\n", texts(open(NotificationsActivity.class)));
            assertEquals(42, manager.getActiveNotifications()[0].getNotification().extras.getInt(Notification.EXTRA_PROGRESS));
        }
        // Leaving the synchronized block lets the held progress report through, so the download
        // runs to its end.
        await(() -> toast() != null && toast().startsWith("Iron Harbor: "));
        assertEquals("Back\nNotifications\nIron Harbor\nDownload complete\n", texts(open(NotificationsActivity.class)));
        // The result takes the running notification's place: its text becomes the result and its
        // progress max is 0.
        assertEquals(0, manager.getActiveNotifications()[0].getNotification().extras.getInt(Notification.EXTRA_PROGRESS_MAX));
    }

    @Test
    public void failedDownloadLeavesNoFileAndNoMark() {
        DetailsMovieActivity screen = details("201", "Iron Harbor", "7.4");
        // The stored password changes after the details have loaded, and the download then fails.
        prefs().edit().putString("password", "changed").commit();
        download(screen);
        assertEquals("Iron Harbor: Download failed", toast());
        // A failed download keeps no file and records nothing.
        assertFalse(DownloadService.fileFor(context(), "201", "mp4").exists());
        assertTrue(new DatabaseHelper(context()).getDownloads().isEmpty());
    }

    @Test
    public void downloadsGridPlaysAFileAndLongPressRemovesIt() {
        download(details("201", "Iron Harbor", "7.4"));
        File file = DownloadService.fileFor(context(), "201", "mp4");
        // downloadSections returns the home screen, whose downloads entry opens the grid.
        OneUIActivity home = downloadSections();
        click(home, R.id.one_downloads);
        DownloadActivity grid = next(home, DownloadActivity.class);
        assertEquals("Iron Harbor\n", texts(grid.recyclerView));

        // A tap plays the file through PlayerDownloadActivity, passing its absolute path.
        tap(grid.recyclerView, "Iron Harbor");
        Intent play = shadowOf(grid).getNextStartedActivity();
        assertEquals(file.getAbsolutePath(), play.getStringExtra("channel_url"));
        PlayerDownloadActivity player = open(PlayerDownloadActivity.class, play);
        await(() -> player.player.getPlaybackState() == 3);
        // The player reports a duration of 4000 for the downloaded media.
        assertEquals(4000, player.player.getDuration());

        // the long press is consumed: it asks to remove the file and does not play it too
        assertTrue(clickable(grid.recyclerView).performLongClick());
        assertNull(shadowOf(grid).getNextStartedActivity());
        tap(dialog(), "Remove");
        assertFalse(file.exists());
        assertTrue(new DatabaseHelper(context()).getDownloads().isEmpty());
        // Removal deletes both the file and the database entry, and the grid redraws with its
        // empty message.
        assertEquals("Back\nDownloads\nNo downloaded movies\n", texts(grid));

        // a download that is gone stops at the first error, without retries
        open(PlayerDownloadActivity.class, play);
        await(() -> toast().startsWith("Failed : "));
        // No "2/5" toast means the player did not try the missing file again.
        assertFalse(ShadowToast.showedToast("Playback error - 2/5"));
    }

    @Test
    public void moviePlayerResumesMarksWatchedRetriesAndResizes() {
        Intent watch = new Intent(context(), PlayerMovieActivity.class).putExtra("movie_id", "201").putExtra("stream_id", "201")
                .putExtra("container_extension", "mp4").putExtra("channel_title", "Iron Harbor");
        // The controller lets the test pause, stop and destroy this instance before the saved
        // position is read.
        ActivityController<PlayerMovieActivity> first = Robolectric.buildActivity(PlayerMovieActivity.class, watch).setup();
        PlayerMovieActivity player = first.get();
        await(() -> player.player.getPlaybackState() == 3);
        assertEquals(server() + "/movie/demo/demo123/201.mp4", player.player.getUrl());
        // 1.5 s of simulated playback, so the saved position must be at least 1500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        first.pause().stop().destroy();
        DatabaseHelper db = new DatabaseHelper(context());
        long saved = db.getWatchPosition("201", "201");
        assertTrue(saved >= 1500);

        // A second player for the same movie continues from the saved position.
        PlayerMovieActivity resumed = open(PlayerMovieActivity.class, watch);
        await(() -> resumed.player.getPlaybackState() == 3);
        assertTrue(resumed.player.getCurrentPosition() >= saved);
        // Idling the remaining 4000 - saved ms reaches the end of the 4000 ms media.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000 - saved));
        assertEquals(4, resumed.player.getPlaybackState());
        // Playing to the end resets the stored position to 0 and sets watched to 1.
        try (Cursor row = db.db.rawQuery("SELECT position, watched FROM watch_position WHERE movie_id='201'", null)) {
            assertTrue(row.moveToFirst());
            assertEquals(0, row.getLong(0));
            assertEquals(1, row.getInt(1));
        }

        // Each tap moves to the next resize mode with its own toast; the third tap returns to mode
        // 0, shown as "Fit".
        int[] modes = {3, 4, 0};
        String[] messages = {"Full Scree", "Zoom", "Fit"};
        for (int i = 0; i < 3; i++) {
            click(resumed, R.id.player_resize);
            assertEquals(modes[i], resumed.playerView.getResizeMode());
            assertEquals(messages[i], toast());
        }

        // Stream 999 is refused with 404 on every attempt, and each retry from 2 to 5 is toasted
        // with that answer before the final failure.
        PlayerMovieActivity broken = open(PlayerMovieActivity.class, new Intent(watch).putExtra("stream_id", "999"));
        await(() -> toast().startsWith("Failed : "));
        for (int i = 2; i <= 5; i++) {
            assertTrue(ShadowToast.showedToast("Playback error - " + i + "/5 Response code: 404"));
        }
        assertEquals(1, broken.retries);
    }
}
