/*
 * Pairs an activity with an integer kind behind the s1.G_2 interface, and declares no methods of
 * its own.
 */
package app.handlers;

import androidx.nemosofts.AppCompatActivity;

public final class ActivityWrapper implements s1.G_2 {

    public final int kind;
    public final AppCompatActivity activity;

    public ActivityWrapper(AppCompatActivity activityWrapperActivity, int i) {
        this.kind = i;
        this.activity = activityWrapperActivity;
    }
}
