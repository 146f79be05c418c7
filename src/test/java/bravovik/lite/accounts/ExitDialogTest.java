/*
 * Checks that every screen in SCREENS asks before it closes on BACK. back() sends a full BACK key
 * press, answers the newest dialog with the given button, checks that the dialog has gone and
 * reports whether the screen is finishing. The two tests run the same loop over the screens, once
 * with the phone dialog and once with the leanback feature on, where the dialog offers other
 * buttons.
 */
package bravovik.lite.accounts;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bravovik.lite.R;
import bravovik.lite.activity.AddPlaylistActivity;
import bravovik.lite.activity.AddSingleURLActivity;
import bravovik.lite.activity.SignInActivity;
import bravovik.lite.activity.SignInDeviceActivity;
import bravovik.lite.activity.UsersListActivity;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    /**
     * Screens under test, opened by index through screen(); a class added here runs through both
     * tests.
     */
    private static final Class<?>[] SCREENS = {SignInActivity.class, SignInDeviceActivity.class,
            UsersListActivity.class, AddPlaylistActivity.class, AddSingleURLActivity.class};

    /** Presses BACK on the screen and answers the exit dialog with the button; true when the screen then closed. */
    private static boolean back(Activity screen, int button) {
        // DOWN and UP are both sent, as a real key press gives both events.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The screen's simple name is the failure message, so a failed pass shows which screen
        // opened no dialog.
        assertTrue(screen.getClass().getSimpleName(), dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        return screen.isFinishing();
    }

    @SuppressWarnings("unchecked")
    private static Activity screen(int i) {
        server();
        return open((Class<Activity>) SCREENS[i]);
    }

    @Test
    public void backAsksBeforeLeaving() {
        for (int i = 0; i < SCREENS.length; i++) {
            Activity screen = screen(i);
            // Close and cancel leave the screen open; only btn_dialog_rate finishes it, and each
            // answer closes the dialog.
            assertFalse(back(screen, R.id.iv_close));
            assertEquals("Do you want to exit?\nClose\nCancel\nExit\n", texts(dialog()));
            assertFalse(back(screen, R.id.btn_dialog_cancel));
            assertTrue(back(screen, R.id.btn_dialog_rate));
        }
    }

    @Test
    public void onTvBackAsksWithNoAndYes() {
        // The feature is set before any screen opens, so every screen builds the TV dialog, where
        // no stays and yes leaves.
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        for (int i = 0; i < SCREENS.length; i++) {
            Activity screen = screen(i);
            assertFalse(back(screen, R.id.btn_dialog_no));
            assertTrue(back(screen, R.id.btn_dialog_yes));
        }
    }
}
