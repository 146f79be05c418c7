/*
 * Tests the saved-accounts list. list() opens the screen and waits until the list has the given
 * number of rows and has an adapter, because the rows are filled after the screen opens. The tests
 * sign in again from a saved row, show what a refused or offline tap leaves behind, and walk the
 * add-account choice dialog shown when no accounts exist.
 */
package bravovik.lite.accounts;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bravovik.lite.R;
import bravovik.lite.activity.SignInActivity;
import bravovik.lite.activity.SignInDeviceActivity;
import bravovik.lite.activity.UI.OneUIActivity;
import bravovik.lite.activity.UsersListActivity;
import database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class UsersListTest {

    private static UsersListActivity list(int rows) {
        UsersListActivity screen = open(UsersListActivity.class);
        // The adapter check keeps list(0) from returning before loading has run, since a list that
        // has not loaded yet also has zero children.
        await(() -> screen.usersList.getChildCount() == rows && screen.usersList.getAdapter() != null);
        return screen;
    }

    @Test
    public void aSavedAccountSignsInAgain() throws Exception {
        signIn("demo", "demo123");
        // Clearing preferences leaves only the stored row, so the checks below show that the tap
        // alone restores login type and server URL.
        prefs().edit().clear().commit();
        UsersListActivity screen = list(1);
        assertTrue(texts(screen.usersList).contains("demo\nxui\n"));
        screen.usersList.getChildAt(0).performClick();
        Intent next = started(screen);
        assertEquals(OneUIActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("xui", prefs().getString("login_type", ""));
        assertEquals(server(), prefs().getString("server_url", ""));
    }

    @Test
    public void aRefusedOrOfflineTapStaysOnTheList() {
        // A stream account written straight to the database; tapping it gets the
        // expired-subscription answer.
        new DatabaseHelper(context()).addUser("stream", "old", "old", "old123", server());
        UsersListActivity screen = list(1);
        screen.usersList.getChildAt(0).performClick();
        await(() -> "Your subscription has expired".equals(toast()));
        // After the refusal the progress dialog is gone and the list stays.
        assertFalse(screen.progressDialog.isShowing());
        online(false);
        screen.usersList.getChildAt(0).performClick();
        // Offline, the tap toasts before any request, and no screen is started.
        assertEquals("No network connection", toast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void noAccountsShowThePlaceholderAndTheAddChoice() {
        UsersListActivity screen = list(0);
        assertEquals(View.GONE, screen.usersList.getVisibility());
        assertTrue(texts(screen.emptyContainer).contains("No users yet"));
        click(screen, R.id.btn_add_user);
        // The add choice lists five ways to add an account; Stream login opens the sign-in screen
        // with from set to stream and closes the dialog.
        assertEquals("Add an account\nXtream login\nStream login\nM3U playlist\nSingle URL\nSign in with this device\n",
                dialogTexts());
        tap(dialog(), "Stream login");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("stream", next.getStringExtra("from"));
        assertEquals("", dialogTexts());
        click(screen, R.id.btn_add_user);
        // The device entry opens the device sign-in screen.
        tap(dialog(), "Sign in with this device");
        assertEquals(SignInDeviceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
