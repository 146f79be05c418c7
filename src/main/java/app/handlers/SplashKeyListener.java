/*
 * Key handler for a splash dialog that shows expectedText. It reacts only to key-down events.
 */
package app.handlers;

import android.content.DialogInterface;
import android.view.KeyEvent;

import bravovik.lite.R;
import bravovik.lite.activity.SplashActivity;

public final class SplashKeyListener implements DialogInterface.OnKeyListener {

    public final SplashActivity activity;
    public final String expectedText;

    public SplashKeyListener(SplashActivity activity, String expectedText) {
        this.activity = activity;
        this.expectedText = expectedText;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        int i = SplashActivity.DEFAULT_VALUE;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK -> activity.finish();
                case KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    // Centre and Enter retry loading only when the dialog shows the no-internet
                    // message. With any other message they close the splash screen, like Back.
                    if (expectedText.equals(activity.getString(R.string.err_internet_not_connected))) {
                        activity.startLoading();
                    } else {
                        activity.finish();
                    }
                }
                default -> {
                }
            }
        }
        // Returning false leaves every key unconsumed, so the dialog's own key handling still runs
        // afterwards.
        return false;
    }
}
