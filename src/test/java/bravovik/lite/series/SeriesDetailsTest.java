/*
 * Exercises the series details screen, which loads one series and lists its seasons and episodes.
 * details() is package-visible so EpisodePlayerTest can reuse it. It starts the screen with id,
 * name, rating and cover extras and waits until loading_view is gone. stars() counts how many of
 * the five header stars are drawn from star_on, and episodeStars() reads the RatingBar of one
 * episode row. The tests cover the shown fields, favourites and recent history, season switching,
 * launching an episode, the trailer, retries on failure, and the report dialog.
 */
package bravovik.lite.series;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;
import bravovik.lite.R;
import bravovik.lite.activity.DetailsSeriesActivity;
import bravovik.lite.activity.PlayerEpisodesActivity;
import database.DatabaseHelper;
import config.AppConfig;
import models.EpisodeItem;

/** The series details from the provider's get_series_info, and the report dialog. */
@RunWith(RobolectricTestRunner.class)
public class SeriesDetailsTest {

    static DetailsSeriesActivity details(String id, String name) {
        DetailsSeriesActivity screen = open(DetailsSeriesActivity.class, new Intent(context(), DetailsSeriesActivity.class)
                .putExtra("series_id", id).putExtra("series_name", name).putExtra("series_rating", "7")
                .putExtra("series_cover", server() + "/img/" + id + ".png"));
        await(() -> screen.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        return screen;
    }

    private static int stars(DetailsSeriesActivity screen) {
        int on = 0;
        for (ImageView star : new ImageView[]{screen.ivStar1, screen.ivStar2, screen.ivStar3, screen.ivStar4, screen.ivStar5}) {
            // The check compares the drawable's source resource id, so any other star drawable
            // counts as 0.
            on += shadowOf(star.getDrawable()).getCreatedFromResId() == android.R.drawable.star_on ? 1 : 0;
        }
        return on;
    }

    private static RatingBar episodeStars(DetailsSeriesActivity screen, int row) {
        // The row is the RecyclerView child index, which follows the on-screen order.
        return ((ViewGroup) screen.findViewById(R.id.rv_series_episodes)).getChildAt(row).findViewById(R.id.rating_bar);
    }

    @Test
    public void detailsShowFieldsSeasonsAndEpisodes() throws Exception {
        signIn("demo", "demo123");
        DetailsSeriesActivity screen = details("303", "Quiet Street");
        String shown = texts(screen);
        for (String field : new String[]{"Quiet Street", "Paul Brenner", "2017-04-04", "Drama", "Neighbours keep secrets.",
                "Season 1", "Season 20", "Specials", "Quiet Street - S01E01", "40m"}) {
            assertTrue(field + " in " + shown, shown.contains(field));
        }
        // At first only season 1's episodes are listed.
        assertFalse(shown.contains("S20E01"));
        assertEquals(4, stars(screen)); // rating 6.9 = 3.5 of 5
        // Expected rating: 1 + 4 × 5.9 / 9 ≈ 3.62, allowing 0.05 either way.
        assertEquals(1 + 4 * 5.9f / 9, episodeStars(screen, 0).getRating(), 0.05);
        assertEquals(View.GONE, screen.findViewById(R.id.btn_series_trailer).getVisibility());
        DatabaseHelper db = new DatabaseHelper(context());
        // Loading the details alone records the series in recent_series.
        assertTrue(db.exists("recent_series", "303"));

        // The heart toggles: the first tap adds with toast_fav_add, the second removes with
        // toast_fav_rmv.
        click(screen, R.id.iv_series_fav);
        assertEquals(context().getString(R.string.toast_fav_add), toast());
        assertTrue(db.exists("fav_series", "303"));
        click(screen, R.id.iv_series_fav);
        assertEquals(context().getString(R.string.toast_fav_rmv), toast());
        assertFalse(db.exists("fav_series", "303"));

        // a season numbered 0 cannot be chosen; a season numbered 20 keeps its episodes
        tap(screen.findViewById(R.id.rv_seasons), "Specials");
        shown = texts(screen);
        assertTrue(shown, shown.contains("Quiet Street - S01E01") && !shown.contains("Quiet Street - Special"));
        tap(screen.findViewById(R.id.rv_seasons), "Season 20");
        shown = texts(screen);
        // The S20E01 row shows its own runtime, 41m.
        assertTrue(shown, shown.contains("Quiet Street - S20E01") && shown.contains("41m") && !shown.contains("S01E01"));
        tap(screen.findViewById(R.id.rv_series_episodes), "Quiet Street - S20E01");
        // The player takes its episode from AppConfig.episodes and selectedEpisode, which
        // EpisodePlayerTest's failing-episode test also sets directly. Here the tap left index 1
        // pointing at item 3221.
        assertEquals(PlayerEpisodesActivity.class.getName(), started(screen).getComponent().getClassName());
        assertEquals(1, AppConfig.selectedEpisode);
        assertEquals("3221", ((EpisodeItem) AppConfig.episodes.get(AppConfig.selectedEpisode)).id);
    }

    @Test
    public void trailerGoesThroughTheExtractor() throws Exception {
        signIn("demo", "demo123");
        DetailsSeriesActivity screen = details("302", "Orbit Nine");
        // Orbit Nine has a trailer URL, while 303 hides the trailer button.
        assertEquals("https://www.youtube.com/watch?v=o9Trailer01", screen.trailerUrl);
        click(screen, R.id.btn_series_trailer);
        // When the extractor gives up, a toast shows, retry_extract appears and no_thumbnail stays
        // hidden.
        await(() -> "No YouTube trailer available".equals(toast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.retry_extract).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.no_thumbnail).getVisibility());
    }

    @Test
    public void unknownSeriesAndFailingServerRetryTwiceThenGiveUp() throws Exception {
        // An unknown series id, then a server path that answers 404.
        for (String[] c : new String[][]{{"", "999"}, {"/down", "303"}}) {
            // Clearing the toast history makes showedToast check only the current pass.
            ShadowToast.reset();
            signIn("demo", "demo123");
            // apply() updates the in-memory preferences at once, so the screen opened next sees
            // the new server URL.
            prefs().edit().putString("server_url", server() + c[0]).apply();
            String id = c[1];
            DetailsSeriesActivity screen = details(id, "Lost");
            await(() -> context().getString(R.string.err_failed).equals(toast()));
            // The screen makes two counted retries before the err_failed toast, and keeps its
            // content hidden.
            assertTrue(ShadowToast.showedToast("Checking error - 1/2") && ShadowToast.showedToast("Checking error - 2/2"));
            assertEquals(View.GONE, screen.contentView.getVisibility());
            // A failed load does not record the series as recent.
            assertFalse(new DatabaseHelper(context()).exists("recent_series", id));
        }
    }

    @Test
    public void reportNeedsAReasonThenReachesThePanel() throws Exception {
        signIn("demo", "demo123");
        DetailsSeriesActivity screen = details("303", "Quiet Street");
        click(screen, R.id.iv_series_report);
        assertTrue(dialogTexts().startsWith("Series - Quiet Street"));
        View dialog = dialog();
        EditText reason = dialogField();
        // The report count before submitting tells whether a submit sent anything.
        int sent = stub().reports.size();
        // A whitespace-only reason sets an error on the field and sends no report.
        reason.setText("   ");
        tap(dialog, "Submit");
        assertEquals(context().getString(R.string.err_enter_reason), reason.getError().toString());
        assertEquals(sent, stub().reports.size());

        tap(dialog, "Wrong information");
        reason.setText("Episode 1 has no sound");
        tap(dialog, "Submit");
        await(() -> "Report sent".equals(toast()));
        assertEquals("", dialogTexts());
        // The new report sits at the old count's index. param1 carries the chosen reason, param2
        // the typed text and param3 the device MAC from ApiClient.
        JsonObject report = stub().reports.get(sent);
        assertEquals("post_report", report.get("method_name").getAsString());
        assertEquals("Wrong information", report.get("param1").getAsString());
        assertEquals("Episode 1 has no sound", report.get("param2").getAsString());
        assertEquals(new ApiClient(context()).getMacAddress(), report.get("param3").getAsString());
    }
}
