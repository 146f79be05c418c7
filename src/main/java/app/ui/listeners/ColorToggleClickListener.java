/*
 * Click listener for a two-choice toggle inside a ConfirmDialog. Mode 0 sets the dialog's checked
 * flag to TRUE and highlights onView, and any other mode sets it to FALSE and highlights offView.
 * OrderPreferenceClickListener later reads that flag in its mode 1 when the choice is saved.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import components.ConfirmDialog;
import bravovik.lite.R;

public final class ColorToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final ConfirmDialog state;
    public final TextView onView;
    public final Context context;
    public final TextView offView;

    public ColorToggleClickListener(ConfirmDialog state, TextView onView, Context context, TextView offView, int mode) {
        this.mode = mode;
        this.state = state;
        this.onView = onView;
        this.context = context;
        this.offView = offView;
    }

    @Override
    public final void onClick(View view) {
        ConfirmDialog state = this.state;
        TextView onView = this.onView;
        Context context = this.context;
        TextView offView = this.offView;

        // The chosen view gets the highlight color, the other one the normal color
        switch (this.mode) {
            case 0:
                // Only the colors and the checked field change here. Nothing is written to
                // preferences by this listener.
                state.checked = Boolean.TRUE;
                onView.setTextColor(context.getColor(R.color.option_selected));
                offView.setTextColor(context.getColor(R.color.option_normal));
                return;
            default:
                // Any mode other than 0, such as 1, falls here and selects the off option.
                state.checked = Boolean.FALSE;
                onView.setTextColor(context.getColor(R.color.option_normal));
                offView.setTextColor(context.getColor(R.color.option_selected));
                return;
        }
    }
}
