/*
 * Checks that the settings screens store their preferences and that the screens reading them
 * change to match. setUp() signs in as demo before every test. save() taps the save button and
 * follows the hidden view through the 500 ms delay until the "Save Data" toast. livePlayer() fills
 * LiveQueue with one channel, 101, at position 0 and opens the live player, whose URL and buttons
 * show the effect of the format and multi-screen settings.
 */
package bravovik.lite.settings;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.data.LiveQueue;
import bravovik.lite.R;
import bravovik.lite.activity.*;
import bravovik.lite.activity.UI.OneUIActivity;
import config.AppConfig;
import model.StreamItem;

/** Stream format, general, multi-screen and UI settings, and the screens that read them. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Before
    public void setUp() throws Exception {
        signIn("demo", "demo123");
    }

    /** Saves, checks the card is swapped for the progress, and lets the 500 ms follow-up run. */
    private static void save(Activity screen, int hidden) {
        // The hidden view is a parameter because the UI settings screen hides ed_settings_save
        // rather than card_layout.
        click(screen, R.id.btn_save);
        assertEquals(View.GONE, screen.findViewById(hidden).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, screen.findViewById(hidden).getVisibility());
        assertEquals("Save Data", toast());
    }

    private static PlayerLiveActivity livePlayer() {
        // A fresh list each call keeps earlier player runs from leaving channels behind.
        LiveQueue.streams = new ArrayList<>(Arrays.asList(new StreamItem("101", "Stub News One", "", "", "1")));
        LiveQueue.position = 0;
        return open(PlayerLiveActivity.class);
    }

    private static boolean checked(Activity screen, int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void streamFormatIsSavedAndUsedByTheLivePlayer() {
        // Stored format 1 checks the m3u8 box and makes the live URL end in ".m3u8". After mpegts
        // is saved as 2, it ends in ".ts".
        prefs().edit().putInt("live_format", 1).commit();
        SettingFormatActivity screen = open(SettingFormatActivity.class);
        assertTrue(checked(screen, R.id.live_format_m3u8));
        assertEquals(server() + "/live/demo/demo123/101.m3u8", livePlayer().url);
        click(screen, R.id.live_format_mpegts);
        save(screen, R.id.card_layout);
        assertEquals(2, prefs().getInt("live_format", 0));
        assertEquals(server() + "/live/demo/demo123/101.ts", livePlayer().url);
        // leaving without saving keeps the stored format
        click(screen, R.id.live_format_rtmp);
        // rtmp was picked but not saved, so the stored value stays 2.
        click(screen, R.id.back_pressed_text);
        assertTrue(screen.isFinishing());
        assertEquals(2, prefs().getInt("live_format", 0));
    }

    @Test
    public void generalSettingsPickLimitsAndSaveTheRest() {
        SettingGeneralActivity screen = open(SettingGeneralActivity.class);
        // Defaults: both limits 20 and a 5-hour refresh. The info text field is not shown yet.
        assertEquals("Back\nGeneral Settings\nRecent movies limit\n20\nRecent live TV limit\n20\nUpdate data every\n5 Hours\n"
                + "Update EPG automatically\nShow info text\nSave\n", texts(screen));
        click(screen, R.id.rl_movie_limit);
        assertEquals("Limit\n10\n20\n30\n40\n50\nCancel\nOK\n", dialogTexts());
        tap(dialog(), "40");
        tap(dialog(), "OK");
        click(screen, R.id.rl_live_limit);
        tap(dialog(), "10");
        // Cancel drops the pick of 10, so the live limit changes only when 30 is confirmed.
        tap(dialog(), "Cancel");
        click(screen, R.id.rl_live_limit);
        tap(dialog(), "30");
        tap(dialog(), "OK");
        click(screen, R.id.rl_add_data);
        assertEquals("Refresh interval\n1 Hours\n3 Hours\n5 Hours\n7 Hours\n10 Hours\nCancel\nOK\n", dialogTexts());
        tap(dialog(), "7 Hours");
        tap(dialog(), "OK");
        assertEquals("", dialogTexts());
        // The limits and the refresh hours are stored as plain ints: 40, 30 and 7.
        assertEquals("40 30 7", prefs().getInt("movie_limit", 0) + " " + prefs().getInt("live_limit", 0) + " " + prefs().getInt("add_data", 0));
        // This EPG box writes is_autoplay_epg, the key EpisodePlayerTest uses for autoplay.
        click(screen, R.id.checkbox_d_epg);
        click(screen, R.id.checkbox_info);
        // Checking the info box shows et_info_text, which is why "Welcome home" appears in the
        // saved screen's text.
        type(screen, R.id.et_info_text, "Welcome home");
        click(screen, R.id.btn_save);
        assertEquals("Save Data", toast());
        assertEquals("Back\nGeneral Settings\nRecent movies limit\n40\nRecent live TV limit\n30\nUpdate data every\n7 Hours\n"
                + "Update EPG automatically\nShow info text\nWelcome home\nSave\n", texts(screen));
        assertTrue(prefs().getBoolean("is_autoplay_epg", false) && prefs().getBoolean("is_info", false));
        assertEquals("Welcome home", prefs().getString("info_text", ""));

        // the saved values come back; a playlist login has no limits, refresh interval or EPG box
        prefs().edit().putString("login_type", "playlist").commit();
        screen = open(SettingGeneralActivity.class);
        assertEquals("Back\nGeneral Settings\nShow info text\nWelcome home\nSave\n", texts(screen));
        assertTrue(checked(screen, R.id.checkbox_info));
    }

    @Test
    public void multiScreenLayoutAndSwitchAreStoredAndHonoured() {
        SettingMultiScreenActivity screen = open(SettingMultiScreenActivity.class);
        ImageView icon = screen.findViewById(R.id.multi_screen_icon);
        // At first the icon is ic_screen_5 and the multi-screen switch is on.
        assertEquals(R.drawable.ic_screen_5, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(checked(screen, R.id.checkbox_screen));
        click(screen, R.id.rl_multiscreen);
        assertTrue(screen.screenPicker.isShowing());
        // back closes the picker first
        screen.onBackPressed();
        assertFalse(screen.screenPicker.isShowing() || screen.isFinishing());
        click(screen, R.id.rl_multiscreen);
        ArrayList<View> options = new ArrayList<>();
        // The layout options are found by content description, so "2" picks the two-screen layout.
        dialog().findViewsWithText(options, "2", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        options.get(0).performClick();
        assertFalse(screen.screenPicker.isShowing());
        // Picking a layout stores it at once in screen_data and swaps the icon, with no save
        // needed.
        assertEquals(2, prefs().getInt("screen_data", 0));
        assertEquals(R.drawable.ic_screen_2, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // While is_screen is true the live player shows its multi-screen button. Saving it as
        // false hides the button in a new player.
        assertEquals(View.VISIBLE, livePlayer().findViewById(R.id.player_multi).getVisibility());
        click(screen, R.id.checkbox_screen);
        save(screen, R.id.card_layout);
        assertFalse(prefs().getBoolean("is_screen", true));
        assertEquals(View.GONE, livePlayer().findViewById(R.id.player_multi).getVisibility());
    }

    @Test
    public void uiSwitchesAreSavedAndTheScreensFollowThem() {
        SettingsMenuTest.downloaded();
        // An ActivityController is used so the dashboard can be paused before the save and resumed
        // after it.
        ActivityController<OneUIActivity> home = Robolectric.buildActivity(OneUIActivity.class).setup();
        OneUIActivity first = home.get();
        SettingUIActivity screen = open(SettingUIActivity.class);
        int[] boxes = {R.id.checkbox_shimmer_home, R.id.checkbox_shimmer_details, R.id.checkbox_ui_card_title, R.id.checkbox_ui_cast,
                R.id.checkbox_ui_download, R.id.checkbox_ui_player_subtitle, R.id.checkbox_ui_player_vr};
        String[] keys = {"shimmer_home", "shimmer_details", "ui_card_title", "ui_cast", "ui_download", "ui_player_subtitle", "ui_player_vr"};
        for (int i = 0; i < boxes.length; i++) {
            assertTrue(keys[i], checked(screen, boxes[i]));
            // Every box starts checked, and each '0' is clicked off. That turns off shimmer_home,
            // ui_cast, ui_download and ui_player_vr.
            if ("0110010".charAt(i) == '0') {
                click(screen, boxes[i]);
            }
        }
        // Pausing first means the dashboard's resume happens after uiChanged has been set.
        home.pause();
        save(screen, R.id.ed_settings_save);
        String saved = "";
        for (String key : keys) {
            // The default is true, so a key that was never written would read as "1".
            saved += prefs().getBoolean(key, true) ? "1" : "0";
        }
        assertEquals("0110010", saved);
        assertTrue(AppConfig.uiChanged);
        // the dashboard rebuilds itself when it comes back
        home.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // On resume the dashboard clears uiChanged and recreates itself: the first instance is
        // destroyed and the controller holds a new one.
        assertFalse(AppConfig.uiChanged);
        assertTrue(first.isDestroyed() && home.get() != first);

        // movie details follow ui_cast and ui_download: no cast, genre, director or download row
        DetailsMovieActivity details = open(DetailsMovieActivity.class, new Intent(context(), DetailsMovieActivity.class)
                .putExtra("stream_id", "201").putExtra("stream_name", "Iron Harbor"));
        await(() -> details.findViewById(R.id.pb_details_movie).getVisibility() == View.GONE);
        for (int id : new int[]{R.id.starring, R.id.genre, R.id.director, R.id.linear4}) {
            assertEquals(View.GONE, details.findViewById(id).getVisibility());
        }
        // downloads switched off app-wide hide the download switch
        prefs().edit().putBoolean("is_download", false).commit();
        assertEquals(View.GONE, open(SettingUIActivity.class).findViewById(R.id.checkbox_ui_download).getVisibility());
    }
}
