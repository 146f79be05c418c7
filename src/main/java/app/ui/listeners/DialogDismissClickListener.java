/*
 * Dismisses one Android Dialog when the view it is attached to is clicked. The int mode passed to
 * the constructor picks a switch branch, and every branch ends in dismiss() or, for the default, a
 * guarded dismiss().
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * Modes 0 to 3 dismiss unconditionally.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    /**
     * Values outside 0 to 3, negatives included, fall to the guarded default branch.
     */
    public final int mode;
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        switch (this.mode) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                return;
            default:
                // Only the default mode checks isShowing(), so clicking after the dialog has
                // closed does nothing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
