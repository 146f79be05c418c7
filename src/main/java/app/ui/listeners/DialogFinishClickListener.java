/*
 * Click listener that dismisses a dialog and then finishes the hosting activity, closing the
 * screen behind it. The mode value does not change this path.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class DialogFinishClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;
    public final Activity activity;

    public DialogFinishClickListener(Dialog dialog, Activity activity, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        Activity activity = this.activity;

        switch (this.mode) {
            case 0:
                // Dismissing first keeps the dialog from still showing while the activity
                // finishes.
                dialog.dismiss();
                activity.finish();
                break;
            default:
                dialog.dismiss();
                activity.finish();
                break;
        }
    }
}
