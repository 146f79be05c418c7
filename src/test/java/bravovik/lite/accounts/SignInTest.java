/*
 * Robolectric tests of the sign-in form. login() types a server URL, user name and password into
 * the three fields and presses the login button; fill() does the same on a fresh screen with
 * server() as the URL. The tests follow each attempt into preferences, the local users table,
 * toasts, field errors and the started screen. The last test reads back in the profile screen what
 * a sign-in stored, and shows that the profile reads status from preferences each time it opens.
 */
package bravovik.lite.accounts;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bravovik.lite.R;
import bravovik.lite.activity.ProfileActivity;
import bravovik.lite.activity.SignInActivity;
import bravovik.lite.activity.UI.OneUIActivity;
import database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private SignInActivity fill(String user, String pass) {
        SignInActivity screen = open(SignInActivity.class);
        login(screen, server(), user, pass);
        return screen;
    }

    private static void login(SignInActivity screen, String url, String user, String pass) {
        type(screen, R.id.macAddress, url);
        type(screen, R.id.user_name, user);
        type(screen, R.id.password_name, pass);
        click(screen, R.id.btn_login);
    }

    /**
     * String.valueOf turns a missing error into the text "null", so an equality check on such a
     * field fails with a plain mismatch rather than a NullPointerException.
     */
    private static String error(EditText field) {
        return String.valueOf(field.getError());
    }

    @Test
    public void signInStoresTheAccountAndOpensTheDashboard() {
        SignInActivity screen = fill("demo", "demo123");
        Intent next = started(screen);
        assertEquals(OneUIActivity.class.getName(), next.getComponent().getClassName());
        // A successful sign-in records login type xui and status Active in preferences and writes
        // the account to the local users table.
        assertEquals("xui", prefs().getString("login_type", ""));
        assertEquals("Active", prefs().getString("status", ""));
        assertEquals("demo", new DatabaseHelper(context()).getUsers().get(0).username);
    }

    @Test
    public void refusedLoginShowsTheMessageAndTheFormAgain() {
        SignInActivity screen = fill("demo", "wrong");
        // A refused login toasts the server's message, shows the form again and stores no account.
        await(() -> "Invalid credentials".equals(toast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mainLayout).getVisibility());
        assertTrue(new DatabaseHelper(context()).getUsers().isEmpty());
    }

    @Test
    public void formChecksAndNoConnectionStopTheLogin() {
        SignInActivity screen = open(SignInActivity.class);
        // With every field empty, each of the three fields gets the required-field error.
        login(screen, "", "", "");
        assertEquals("This field is required", error(screen.userInput));
        assertEquals("This field is required", error(screen.passInput));
        assertEquals("This field is required", error(screen.macInput));
        // A trailing space in the password gets its own error, and this attempt clears the user
        // field's error from the empty-form attempt.
        login(screen, server(), "demo", "demo123 ");
        assertEquals("Password cannot end with a space", error(screen.passInput));
        assertNull(screen.userInput.getError());
        // A password made of a single tab is rejected as invalid, not as ending with a space.
        login(screen, server(), "demo", "\t");
        assertEquals("Invalid password", error(screen.passInput));
        // Offline, valid input stops with a toast: the password error from the last attempt is
        // cleared, the loading layout stays hidden and no screen starts.
        online(false);
        login(screen, server(), "demo", "demo123");
        assertEquals("Internet not connected", toast());
        assertNull(screen.passInput.getError());
        assertEquals(View.GONE, screen.findViewById(R.id.loading_layout).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theEyeShowsAndHidesThePassword() {
        SignInActivity screen = open(SignInActivity.class);
        type(screen, R.id.password_name, "demo123");
        // The remail view toggles the password between shown and hidden, and the typed text
        // survives both switches.
        click(screen, R.id.remail);
        assertTrue(screen.passInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(screen, R.id.remail);
        assertTrue(screen.passInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals("demo123", screen.passInput.getText().toString());
    }

    @Test
    public void profileShowsWhatSignInStored() {
        started(fill("demo", "demo123"));
        // texts() gives the screen's text joined with newlines, so the checks below match label
        // and value pairs in display order.
        String shown = texts(open(ProfileActivity.class));
        assertTrue(shown, shown.contains("Active\nUsername\ndemo\nConnections\n0 / 2\nExpires\n"));
        assertTrue(shown, shown.endsWith("2100\nPackage\ndemo\n"));
        // Writing Expired and reopening the profile hides the active badge and shows the new
        // status.
        prefs().edit().putString("status", "Expired").commit();
        ProfileActivity profile = open(ProfileActivity.class);
        assertEquals(View.GONE, profile.findViewById(R.id.tv_status_active).getVisibility());
        assertTrue(texts(profile).contains("Expired\n"));
    }
}
