/*
 * Click listener for a ConsentHandler dialog whose behavior depends on both the listener's mode
 * and the handler's variant. Mode 0 with variant 28 confirms through the host activity and
 * dismisses, while other variants complete with TRUE. Mode 1 with variant 28 only dismisses, while
 * other variants complete with FALSE. Modes 2 and 3 only dismiss, and any other mode confirms and
 * dismisses.
 */
package app.ui.listeners;

import android.view.View;

import components.ConsentHandler;
import data.ActivityData;

public final class OrderClickListener implements View.OnClickListener {
    public final int mode;
    public final ConsentHandler controller;

    public OrderClickListener(ConsentHandler controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        ConsentHandler controller = this.controller;
        switch (this.mode) {
            case 0:
                switch (controller.variant) {
                    // Variant 28 confirms and then dismisses. Other variants complete with TRUE
                    // and do not call dismiss() here.
                    case 28:
                        // callback must be a HostActivity that is also ActivityData. Otherwise the
                        // casts throw ClassCastException before dismiss() is reached.
                        HostActivity host = (HostActivity) controller.callback;
                        ((ActivityData) host).onConfirm();
                        controller.dismiss();
                        return;
                    default:
                        controller.complete(Boolean.TRUE);
                        return;
                }
            case 1:
                switch (controller.variant) {
                    case 28:
                        // Variant 28 closes without confirming or completing, so no result is
                        // delivered through complete().
                        controller.dismiss();
                        return;
                    default:
                        controller.complete(Boolean.FALSE);
                        return;
                }
            case 2:
                controller.dismiss();
                return;
            case 3:
                controller.dismiss();
                return;
            default:
                // This is the same confirm-then-dismiss sequence as mode 0 with variant 28, but
                // the variant is not checked.
                HostActivity host = (HostActivity) controller.callback;
                ((ActivityData) host).onConfirm();
                controller.dismiss();
        }
    }
}
