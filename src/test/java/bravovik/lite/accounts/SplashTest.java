/*
 * Tests the splash screen's no-connection and licence dialogs. key() sends a key to the current
 * dialog, and press() clicks one of its buttons and then idles the main looper so work posted by
 * the click runs before the next check. Each retry swaps splash.dialog for a new dialog, which the
 * test tells apart by identity with assertNotSame.
 */
package bravovik.lite.accounts;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bravovik.lite.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static void key(SplashActivity splash, int code) {
        splash.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    private static void press(SplashActivity splash, int button) {
        splash.dialog.getButton(button).performClick();
        // Without this idle, a dialog posted by the click could still be pending when the next
        // line reads splash.dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noConnectionOffersRetryAndTheLicenceCheckStaysRefused() {
        online(false);
        SplashActivity splash = open(SplashActivity.class);
        assertEquals("Internet not connected\nClose\nRetry\n", dialogTexts());
        AlertDialog first = splash.dialog;
        press(splash, AlertDialog.BUTTON_POSITIVE);
        // Retry builds a new dialog rather than reusing the old one, and ENTER does the same as
        // Retry.
        assertNotSame(first, splash.dialog);
        AlertDialog second = splash.dialog;
        key(splash, KeyEvent.KEYCODE_ENTER);
        assertNotSame(second, splash.dialog);
        // Both earlier dialogs end dismissed, so the swaps leave no stacked dialogs.
        assertFalse(first.isShowing() || second.isShowing());
        assertEquals("Internet not connected\nClose\nRetry\n", dialogTexts());
        online(true);
        // With the connection back, retry moves on to the licence check.
        press(splash, AlertDialog.BUTTON_POSITIVE);
        // The licence server answers nothing: the check fails, offers no retry and opens no screen.
        await(() -> dialogTexts().startsWith("The licence could not be verified"));
        assertEquals("The licence could not be verified\nClose\n", dialogTexts());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // ENTER on the licence dialog, which has only Close, finishes the splash.
        key(splash, KeyEvent.KEYCODE_ENTER);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void closeAndBackLeaveTheSplash() {
        online(false);
        SplashActivity splash = open(SplashActivity.class);
        // BACK on the offline dialog and its negative button each finish the splash.
        key(splash, KeyEvent.KEYCODE_BACK);
        assertTrue(splash.isFinishing());
        splash = open(SplashActivity.class);
        press(splash, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
    }
}
