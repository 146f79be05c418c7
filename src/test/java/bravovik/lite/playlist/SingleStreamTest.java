/*
 * Robolectric tests for saving a named stream URL, listing saved streams, and playing one in
 * PlayerSingleURLActivity. Results are checked through DatabaseHelper rows, started intents,
 * toasts and the player's own fields. movie builds URLs under the test server's movie path.
 * 201.mp4 plays, while 999.mp4 is answered with 404, as the retry toasts show. play starts the
 * player the same way the list does, with the channel_title and channel_url extras.
 */
package bravovik.lite.playlist;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.model.StreamUrlItem;
import bravovik.lite.R;
import bravovik.lite.activity.AddSingleURLActivity;
import bravovik.lite.activity.PlayerSingleURLActivity;
import bravovik.lite.activity.UI.SingleStreamActivity;
import database.DatabaseHelper;

/** Saving single stream URLs, their list, and playing one. */
@RunWith(RobolectricTestRunner.class)
public class SingleStreamTest {

    private static String movie(String file) {
        return server() + "/movie/demo/demo123/" + file;
    }

    private static PlayerSingleURLActivity play(String url) {
        return open(PlayerSingleURLActivity.class, new Intent(context(), PlayerSingleURLActivity.class)
                .putExtra("channel_title", "Iron Harbor").putExtra("channel_url", url));
    }

    @Test
    public void savingAUrlStoresItAndOpensTheList() {
        AddSingleURLActivity screen = open(AddSingleURLActivity.class);
        // The name is typed with surrounding spaces, and the saved title must come back trimmed as
        // "Iron Harbor".
        type(screen, R.id.et_name, " Iron Harbor ");
        type(screen, R.id.et_url, movie("201.mp4"));
        click(screen, R.id.btn_add);
        Intent next = started(screen);
        assertEquals(SingleStreamActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP and nothing else, and the form finishes behind it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertTrue(screen.isFinishing());
        StreamUrlItem saved = new DatabaseHelper(context()).getSingleStreams().get(0);
        assertEquals("Iron Harbor " + movie("201.mp4"), saved.title + " " + saved.url);
    }

    @Test
    public void emptyFieldsAreRefusedAndTheListButtonOpensTheList() {
        AddSingleURLActivity screen = open(AddSingleURLActivity.class);
        click(screen, R.id.btn_add);
        // An empty form flags both fields in the same click.
        assertEquals("This field cannot be empty", String.valueOf(((TextView) screen.findViewById(R.id.et_name)).getError()));
        assertEquals("This field cannot be empty", String.valueOf(((TextView) screen.findViewById(R.id.et_url)).getError()));
        type(screen, R.id.et_name, "Iron Harbor");
        click(screen, R.id.btn_add);
        // Once the name is filled, its error clears, but the empty URL still blocks the save, so
        // nothing is started or stored.
        assertNull(((TextView) screen.findViewById(R.id.et_name)).getError());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(new DatabaseHelper(context()).getSingleStreams().isEmpty());
        click(screen, R.id.btn_stream_list);
        assertEquals(SingleStreamActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedSaveShowsTheFormAgainAndKeepsIt() {
        AddSingleURLActivity screen = open(AddSingleURLActivity.class);
        type(screen, R.id.et_name, "Iron Harbor");
        type(screen, R.id.et_url, movie("201.mp4"));
        // The screen's settingsStore is closed before Add so that the save fails, which produces
        // the failure toast below.
        screen.settingsStore.close();
        click(screen, R.id.btn_add);
        await(() -> "Something went wrong, please try again".equals(toast()));
        // Advancing the main looper one second runs the work queued on it, including delayed
        // posts, before the views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.form_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.loading_view).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theListPlaysATappedUrl() {
        // With no saved streams, the list shows its empty placeholder.
        assertEquals(View.VISIBLE, open(SingleStreamActivity.class).findViewById(R.id.single_stream_empty).getVisibility());
        DatabaseHelper db = new DatabaseHelper(context());
        db.addSingleStream("Iron Harbor", movie("201.mp4"));
        db.addSingleStream("Last Convoy", movie("202.mkv"));
        SingleStreamActivity list = open(SingleStreamActivity.class);
        assertTrue(texts(list).contains("Iron Harbor\n" + movie("201.mp4") + "\nLast Convoy\n" + movie("202.mkv")));
        tap(list.getWindow().getDecorView(), "Last Convoy");
        Intent player = started(list);
        assertEquals(PlayerSingleURLActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Last Convoy", player.getStringExtra("channel_title"));
        assertEquals(movie("202.mkv"), player.getStringExtra("channel_url"));
        // Playing from the list also records single_stream as the login type.
        assertEquals("single_stream", prefs().getString("login_type", ""));
    }

    @Test
    public void thePlayerPlaysTheUrlAndCyclesTheResizeModes() {
        PlayerSingleURLActivity screen = play(movie("201.mp4"));
        await(() -> screen.player.isPlaying());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertTrue(texts(screen).contains("Iron Harbor"));
        // The messages and modes pair by index. Four clicks wrap the cycle: click i=3 uses i%3=0,
        // showing "Full Scree" with mode 3 again.
        String[] messages = {"Full Scree", "Zoom", "Fit"};
        int[] modes = {3, 4, 0};
        for (int i = 0; i < 4; i++) {
            click(screen, R.id.player_resize);
            assertEquals(messages[i % 3], toast());
            assertEquals(modes[i % 3], screen.playerView.getResizeMode());
        }
    }

    @Test
    public void aFailingUrlIsRetriedFourTimesThenGivenUp() {
        PlayerSingleURLActivity screen = play(movie("999.mp4"));
        await(() -> toast() != null && toast().startsWith("Failed : "));
        assertEquals("Failed : ERROR_CODE_IO_BAD_HTTP_STATUS", toast());
        // One failure toast is followed by four retry toasts numbered 2/5 to 5/5, which makes five
        // toasts in all.
        for (int n = 2; n <= 5; n++) {
            assertTrue(ShadowToast.showedToast("Playback error - " + n + "/5 Response code: 404"));
        }
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals(1, screen.retries);
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        // After giving up, retries reads 1, the spinner is hidden, and the player sits in state 1.
        assertEquals(1, screen.player.getPlaybackState());
    }
}
