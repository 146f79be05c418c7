/*
 * Drives the settings screen through Robolectric, with each test signed in first by setUp. The
 * tests open SettingActivity with openMenu and then tap its tiles by their title text. They check
 * which tiles appear for each login type and on TV devices, and which screen or system intent each
 * tile starts. They also cover the About and Clear Cache tiles and the parental-password dialog.
 * For the password tests, the saved value is read back from the prefs through stored(), so each
 * test can compare it as plain text.
 */
package bravovik.lite.settings;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.callback.TaskCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import bravovik.lite.R;
import bravovik.lite.activity.SettingActivity;
import database.DatabaseHelper;

/** The settings menu and its tiles, and changing the parental password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {

    /**
     * Set only by openMenu; tile() reads it, so openMenu must run before any tile is tapped.
     */
    private SettingActivity menu;

    @Before
    public void setUp() throws Exception {
        signIn("demo", "demo123");
    }

    /** Marks every section as downloaded, so the dashboard has nothing to fetch. */
    static void downloaded() {
        DatabaseHelper db = new DatabaseHelper(context());
        for (String key : new String[]{"date_tv", "date_movies", "date_series"}) {
            db.saveDate(key);
        }
    }

    private void openMenu() {
        menu = open(SettingActivity.class);
    }

    private void tile(String title) {
        tap(menu.findViewById(R.id.recyclerView), title);
    }

    /**
     * Walks the tree depth-first in child order, so the list follows screen order. Fields that are
     * not shown are skipped, which is why the dialog yields 2 fields without a stored password and
     * 3 with one.
     */
    private static List<EditText> fields(View view, List<EditText> out) {
        if (view instanceof EditText && view.isShown()) {
            out.add((EditText) view);
        }
        // The instanceof test sits in the loop condition, so a leaf view never reaches the
        // ViewGroup cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            fields(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** Opens the parental-control tile, types into its visible fields and saves; returns the fields. */
    private List<EditText> changePassword(String... values) {
        tile("Parental Control");
        List<EditText> fields = fields(dialog(), new ArrayList<>());
        // Values fill fields from the first one on, and fields without a value stay empty. More
        // values than visible fields would throw IndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        tap(dialog(), "Save");
        return fields;
    }

    private static String stored() {
        // The password is saved under adult_password in a form that TaskCallback.decode turns back
        // into plain text. A missing key passes null to decode.
        return new TaskCallback(context(), 27).decode(prefs().getString("adult_password", null));
    }

    @Test
    public void menuShowsTheTilesAndEachTileDoesItsJob() throws Exception {
        // The file is 1,572,864 bytes, which is 1.5 × 1,048,576, so the Clear Cache tile must read
        // "1.5 MB" in the listing below.
        try (RandomAccessFile cache = new RandomAccessFile(new File(context().getCacheDir(), "img.bin"), "rw")) {
            cache.setLength(1572864);
        }
        openMenu();
        assertEquals("Back\nSettings\nWi-Fi Settings\nUI Settings\nProfile\nSpeed Test\nAbout\nNotification Manager\n"
                + "Notifications\nClear Cache\n1.5 MB\nGeneral Settings\nStream Format\nMulti-Screen\nParental Control\n", texts(menu));
        List<String> opened = new ArrayList<>();
        for (String title : new String[]{"Wi-Fi Settings", "UI Settings", "Profile", "Speed Test", "Notification Manager",
                "Notifications", "General Settings", "Stream Format", "Multi-Screen"}) {
            tile(title);
            // Each call takes the next recorded start, so every tap pairs with its own intent.
            // System settings intents carry no component, so their action is recorded instead.
            Intent next = shadowOf(menu).getNextStartedActivity();
            opened.add(next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName());
        }
        assertEquals("[" + Settings.ACTION_WIFI_SETTINGS + ", .activity.SettingUIActivity, .activity.ProfileActivity, "
                + ".activity.NetworkSpeedActivity, " + Settings.ACTION_APP_NOTIFICATION_SETTINGS + ", .activity.NotificationsActivity, "
                + ".activity.SettingGeneralActivity, .activity.SettingFormatActivity, .activity.SettingMultiScreenActivity]", opened.toString());

        tile("About");
        assertEquals("About\nLite\nVersion 1.0\nClose\n", dialogTexts());
        tap(dialog(), "Close");
        tile("Clear Cache");
        // The test waits for the success toast before it checks that the cache directory is empty
        // and that the tile now reads 0 MB.
        await(() -> "Done successfully".equals(toast()));
        assertEquals(0, context().getCacheDir().list().length);
        assertTrue(texts(menu).contains("Clear Cache\n0 MB\n"));

        tile("Parental Control");
        assertEquals("Parental Control\nClose\nSave\n", dialogTexts());
        tap(dialog(), "Close");
        // An empty text means the Close button dismissed the dialog.
        assertEquals("", dialogTexts());
        click(menu, R.id.back_pressed_text);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void playlistLoginsAndTvDevicesSeeFewerTiles() {
        prefs().edit().putString("login_type", "playlist").commit();
        openMenu();
        assertEquals("Back\nSettings\nWi-Fi Settings\nUI Settings\nSpeed Test\nAbout\nNotification Manager\nNotifications\n"
                + "Clear Cache\n0 MB\nGeneral Settings\n", texts(menu));
        // "0 MB" leaves nothing to clear
        tile("Clear Cache");
        // No toast shows that tapping the tile did nothing when the size is 0 MB.
        assertNull(toast());

        prefs().edit().putString("login_type", "xui").commit();
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        openMenu();
        assertEquals("Settings\nWi-Fi Settings\nUI Settings\nProfile\nSpeed Test\nAbout\nNotifications\nClear Cache\n0 MB\n"
                + "General Settings\nStream Format\nMulti-Screen\nParental Control\n", texts(menu));
    }

    @Test
    public void parentalPasswordIsSetThenChangedWithTheCurrentOne() {
        openMenu();
        // no password yet: only the new and repeat fields
        assertEquals(2, changePassword("1234", "1234").size());
        // An empty text after Save shows that a valid first password closes the dialog.
        assertEquals("", dialogTexts());
        assertEquals("1234", stored());
        // Once a password is stored, a current-password field comes first, so the values are
        // ordered current, new, repeat.
        assertEquals(3, changePassword("1234", "9876", "9876").size());
        assertEquals("9876", stored());
    }

    @Test
    public void wrongOrMismatchedPasswordsAreRefusedAndNothingIsStored() {
        parentalPin("1234");
        openMenu();
        // Each try pairs with the errors entry at the same index, written as "field
        // index:message". Only one field errs per try, checked in the order current, new, repeat.
        // For example, {"1234", " ", "5555"} gives "1:This field cannot be empty", so a value of
        // only a space counts as empty rather than as ending with a space.
        String[][] tries = {{"", "5555", "5555"}, {"1234 ", "5555", "5555"}, {"4321", "5555", "5555"}, {"1234", " ", "5555"},
                {"1234", "5555 ", "5555 "}, {"1234", "5555", ""}, {"1234", "5555", "5556"}};
        String[] errors = {"0:This field cannot be empty", "0:Password cannot end with a space", "0:Current password is wrong",
                "1:This field cannot be empty", "1:Password cannot end with a space", "2:This field cannot be empty",
                "2:Passwords do not match"};
        for (int t = 0; t < tries.length; t++) {
            List<EditText> fields = changePassword(tries[t]);
            String shown = "";
            for (int i = 0; i < fields.size(); i++) {
                shown += fields.get(i).getError() == null ? "" : i + ":" + fields.get(i).getError();
            }
            assertEquals(errors[t], shown);
            assertEquals("1234", stored());
            // Closing after every try lets the next changePassword open a fresh dialog from the
            // tile.
            tap(dialog(), "Close");
        }
        // without a stored password the new and repeat fields must still match
        prefs().edit().remove("adult_password").commit();
        List<EditText> fields = changePassword("5555", "5556");
        // With only two fields, index 1 is the repeat field.
        assertEquals("Passwords do not match", String.valueOf(fields.get(1).getError()));
        assertFalse(prefs().contains("adult_password"));
    }
}
