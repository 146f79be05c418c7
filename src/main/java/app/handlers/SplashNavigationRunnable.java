/*
 * Runs the splash screen's exit step chosen by kind. Kind 0 opens the single stream screen and
 * kind 1 the playlist screen, each with FLAG_ACTIVITY_CLEAR_TOP and then finishing the splash.
 * Kinds 2, 3 and 4 defer to SplashActivity.openNextScreen, and any other value hands off to
 * DeviceUtils.handleLaunch.
 */
package app.handlers;

import android.content.Intent;

import bravovik.lite.activity.SplashActivity;
import bravovik.lite.activity.UI.PlaylistActivity;
import bravovik.lite.activity.UI.SingleStreamActivity;
import utils.DeviceUtils;

public final class SplashNavigationRunnable implements Runnable {

    public final int kind;
    public final SplashActivity activity;

    public SplashNavigationRunnable(SplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                int i = SplashActivity.DEFAULT_VALUE;
                Intent next = new Intent(activity, SingleStreamActivity.class);
                next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(next);
                // Finishing right after startActivity removes the splash from the back stack, so
                // Back from the new screen does not return to it.
                activity.finish();
            }
            case 1 -> {
                int i = SplashActivity.DEFAULT_VALUE;
                Intent next = new Intent(activity, PlaylistActivity.class);
                next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(next);
                activity.finish();
            }
            case 2, 3, 4 -> SplashActivity.openNextScreen(activity);
            default -> {
                int i = SplashActivity.DEFAULT_VALUE;
                DeviceUtils.handleLaunch(activity);
            }
        }
    }
}
