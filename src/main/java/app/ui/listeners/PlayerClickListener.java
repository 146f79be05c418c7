/*
 * Click listener for a DialogBuilder dialog whose action depends on the listener's mode and the
 * builder's variant. Mode 0 with variant 26, and any mode outside 0 to 3, runs the ActionCallback
 * and then dismisses. Every other combination only dismisses.
 */
package app.ui.listeners;

import android.view.View;

import components.DialogBuilder;

public final class PlayerClickListener implements View.OnClickListener {
    public final int mode;
    public final DialogBuilder controller;

    public PlayerClickListener(DialogBuilder controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        DialogBuilder controller = this.controller;
        switch (this.mode) {
            case 0:
                switch (controller.variant) {
                    case 26:
                        ((ActionCallback) controller.callback).onAction();
                        controller.dismiss();
                        return;
                    default:
                        controller.dismiss();
                        return;
                }
            case 1:
                // Mode 1 dismisses for every variant, including 26.
                switch (controller.variant) {
                    case 26:
                        controller.dismiss();
                        return;
                    default:
                        controller.dismiss();
                        return;
                }
            case 2:
                controller.dismiss();
                return;
            case 3:
                controller.dismiss();
                return;
            default:
                ((ActionCallback) controller.callback).onAction();
                controller.dismiss();
        }
    }
}
