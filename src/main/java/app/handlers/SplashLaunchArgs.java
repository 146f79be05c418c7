/*
 * Holds a splash activity and an int kind; it defines no behaviour of its own.
 */
package app.handlers;

import bravovik.lite.activity.SplashActivity;

public final class SplashLaunchArgs {

    public final int kind;
    public final SplashActivity activity;

    public SplashLaunchArgs(SplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
