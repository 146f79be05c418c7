/*
 * Button handler for splash-screen dialogs: kind 0 retries loading through startLoading, and any
 * other kind closes the splash activity. The index of the pressed button is not consulted.
 */
package app.handlers;

import android.content.DialogInterface;

import bravovik.lite.activity.SplashActivity;

public final class SplashDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final SplashActivity activity;

    public SplashDialogListener(SplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.kind) {
            case 0 -> {
                int value = SplashActivity.DEFAULT_VALUE;
                activity.startLoading();
            }
            default -> {
                int value = SplashActivity.DEFAULT_VALUE;
                activity.finish();
            }
        }
    }
}
