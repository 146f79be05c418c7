/*
 * Turns clicks into actions on a LimitPicker, one listener per button with a fixed mode: cancel,
 * store a preset in selectedValue, or confirm. The preset depends on the picker's variant, read
 * from the controller at click time rather than at construction. A stored preset stays in
 * selectedValue until a later click on a cancelling or confirming button, and this class never
 * reads it back.
 */
package app.ui.listeners;

import android.view.View;

import picker.LimitPicker;

/**
 * Modes 0 and 1 cancel, modes 2 to 6 only store a value, and any higher mode confirms.
 */
public final class FilterClickListener implements View.OnClickListener {
    /**
     * Negative modes match no case and fall to default, so they confirm like modes 7 and up.
     */
    public final int mode;
    public final LimitPicker controller;

    public FilterClickListener(LimitPicker controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        LimitPicker controller = this.controller;
        switch (this.mode) {
            case 0:
                // Both arms call cancel(), so variant 14 and other variants act the same here.
                // Mode 1 below repeats this.
                switch (controller.variant) {
                    case 14:
                        controller.cancel();
                        return;
                    default:
                        controller.cancel();
                        return;
                }
            case 1:
                switch (controller.variant) {
                    case 14:
                        controller.cancel();
                        return;
                    default:
                        controller.cancel();
                        return;
                }
            // Each mode maps to a value that depends on the variant. For modes 2 to 6, variant 14
            // gives 1, 3, 5, 7, 10 and other variants give 10, 20, 30, 40, 50.
            case 2:
                switch (controller.variant) {
                    case 14:
                        // These branches only store the value. Nothing else is called until a
                        // confirm or cancel click.
                        controller.selectedValue = 1;
                        return;
                    default:
                        controller.selectedValue = 10;
                        return;
                }
            case 3:
                switch (controller.variant) {
                    case 14:
                        controller.selectedValue = 3;
                        return;
                    default:
                        controller.selectedValue = 20;
                        return;
                }
            // Example: mode 4 on a variant 14 picker stores 5, and on a variant 13 or 15 picker it
            // stores 30, since only 14 is special-cased.
            case 4:
                switch (controller.variant) {
                    case 14:
                        controller.selectedValue = 5;
                        return;
                    default:
                        controller.selectedValue = 30;
                        return;
                }
            case 5:
                switch (controller.variant) {
                    case 14:
                        controller.selectedValue = 7;
                        return;
                    default:
                        controller.selectedValue = 40;
                        return;
                }
            case 6:
                switch (controller.variant) {
                    case 14:
                        controller.selectedValue = 10;
                        return;
                    default:
                        controller.selectedValue = 50;
                        return;
                }
            // Any mode from 7 upward confirms.
            default:
                // There is no variant check on this path, so a confirming button behaves alike for
                // every picker.
                controller.confirm();
        }
    }
}
