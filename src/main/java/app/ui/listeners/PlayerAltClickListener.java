/*
 * Closes a DialogBuilder dialog on click, optionally running its ActionCallback first. Mode and
 * variant only combine for the one case that fires onAction(). The default branch tests variant 26
 * too, but both of its arms call dismiss(), so any nonzero mode acts as a plain close button.
 */
package app.ui.listeners;

import android.view.View;

import components.DialogBuilder;

/**
 * Only mode 0 with variant 26 calls onAction(), before dismiss(). Every other combination just
 * dismisses.
 */
public final class PlayerAltClickListener implements View.OnClickListener {
    public final int mode;
    public final DialogBuilder controller;

    public PlayerAltClickListener(DialogBuilder controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        DialogBuilder controller = this.controller;
        switch (this.mode) {
            case 0:
                switch (controller.variant) {
                    // controller.callback must implement ActionCallback, or the cast throws and
                    // dismiss() is skipped.
                    case 26:
                        ((ActionCallback) controller.callback).onAction();
                        controller.dismiss();
                        return;
                    default:
                        controller.dismiss();
                        return;
                }
            default:
                // Negative modes land here too and only dismiss.
                switch (controller.variant) {
                    case 26:
                        controller.dismiss();
                        return;
                    default:
                        controller.dismiss();
                        return;
                }
        }
    }
}
