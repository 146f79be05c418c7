/*
 * Robolectric tests of the device sign-in screen, which lists the accounts returned for the
 * Android ID stored in secure settings. device() writes that ID before open() creates the screen,
 * so the ID has to be in place before the screen starts. The tests then wait on the list, the
 * empty view or a toast, and check what a tapped row stores and which screen it starts. Retry is
 * tried with the connection switched off right after the tap, to show that a late reply still
 * fills the list but never logs in or toasts.
 */
package bravovik.lite.accounts;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import bravovik.lite.R;
import bravovik.lite.activity.SignInDeviceActivity;
import bravovik.lite.activity.UI.OneUIActivity;
import database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class DeviceSignInTest {

    /**
     * Device ID that the tests treat as having accounts: its screen lists two rows, and the first
     * row signs in as demo.
     */
    private static final String LINKED = "a1b2c3d4e5f60718";

    private static SignInDeviceActivity device(String deviceId) {
        server();
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        return open(SignInDeviceActivity.class);
    }

    /** Taps retry and goes offline before the reply is shown, so a row that logged in unasked would toast. */
    private static void retryThenOffline(SignInDeviceActivity screen) {
        online(true);
        screen.findViewById(R.id.btn_retry_user).performClick();
        online(false);
    }

    @Test
    public void aListedAccountOfThisDeviceSignsInWhenTapped() {
        SignInDeviceActivity screen = device(LINKED);
        // The rows arrive after the screen opens, so the test polls until both are there.
        await(() -> screen.deviceList.getChildCount() == 2);
        assertTrue(texts(screen).contains("ID - " + LINKED));
        screen.deviceList.getChildAt(0).findViewById(R.id.Ly_device).performClick();
        assertEquals(OneUIActivity.class.getName(), started(screen).getComponent().getClassName());
        assertEquals("demo", new DatabaseHelper(context()).getUsers().get(0).username);
        // A tapped row also saves the server URL under server_url, next to the account it writes
        // to the local users table.
        assertEquals(server(), prefs().getString("server_url", ""));
    }

    @Test
    public void noAccountsOrNoConnectionShowTheEmptyView() {
        SignInDeviceActivity screen = device("0000000000000000");
        // With this ID the screen ends on the No item available toast, with the empty view shown
        // and the spinner hidden.
        await(() -> "No item available".equals(toast()));
        assertEquals(View.VISIBLE, screen.emptyContainer.getVisibility());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        // Offline, retry toasts instead of asking again, and the empty view keeps exactly one
        // child, so repeated retries do not stack placeholders.
        online(false);
        click(screen, R.id.btn_retry_user);
        assertEquals("Connection not available", toast());
        assertEquals(View.VISIBLE, screen.emptyContainer.getVisibility());
        assertEquals(1, screen.emptyContainer.getChildCount());
    }

    @Test
    public void retryListsTheAccountsOnce() {
        online(false);
        SignInDeviceActivity screen = device(LINKED);
        assertEquals("Connection not available", toast());
        assertEquals(View.VISIBLE, screen.emptyContainer.getVisibility());
        // The first retry still fills two rows although the connection is off again by the time
        // the reply is shown.
        retryThenOffline(screen);
        await(() -> screen.deviceItems.size() == 2);
        // The second retry clears the list at once, and the refilled list has two rows, not four,
        // so a retry replaces the rows rather than adding to them.
        retryThenOffline(screen);
        assertTrue(screen.deviceItems.isEmpty());
        await(() -> !screen.deviceItems.isEmpty());
        assertEquals(2, screen.deviceItems.size());
        assertEquals(2, screen.deviceList.getChildCount());
        // No offline toast and no started screen mean no row signed in on its own during the
        // retries.
        assertFalse(ShadowToast.showedToast("No network connection"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
