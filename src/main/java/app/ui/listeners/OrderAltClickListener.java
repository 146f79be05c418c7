/*
 * Handles two-choice clicks on a ConsentHandler: the positive button (mode 0) and any other
 * button. With variant 28 the positive button first calls onConfirm() on the host and then
 * dismisses, while the other button only dismisses. Other variants report the choice through
 * complete() and do not call dismiss() here.
 */
package app.ui.listeners;

import android.view.View;

import components.ConsentHandler;
import data.ActivityData;

/**
 * Mode 0 matches OrderClickListener mode 0, and every other mode matches its mode 1.
 */
public final class OrderAltClickListener implements View.OnClickListener {
    public final int mode;
    public final ConsentHandler controller;

    public OrderAltClickListener(ConsentHandler controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        ConsentHandler controller = this.controller;
        switch (this.mode) {
            case 0:
                switch (controller.variant) {
                    case 28:
                        // controller.callback must be both a HostActivity and an ActivityData, or
                        // a cast throws before dismiss() runs.
                        HostActivity host = (HostActivity) controller.callback;
                        ((ActivityData) host).onConfirm();
                        controller.dismiss();
                        return;
                    default:
                        // Outside variant 28, mode 0 completes with TRUE and the other modes
                        // with FALSE.
                        controller.complete(Boolean.TRUE);
                        return;
                }
            default:
                switch (controller.variant) {
                    case 28:
                        controller.dismiss();
                        return;
                    default:
                        controller.complete(Boolean.FALSE);
                        return;
                }
        }
    }
}
