package components;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import app.ui.listeners.OrderAltClickListener;
import app.ui.listeners.OrderClickListener;
import data.ActivityData;

/**
 * Variant 28 (the only one built): the confirm-remove dialog of a long-pressed row, shown at once;
 * "Remove" runs callback.onConfirm(). The listeners' yes/no answers of other variants only close it.
 */
public class ConsentHandler {

    public final int variant;
    public final Object callback;
    public final Dialog dialog;

    public ConsentHandler(Context context, ActivityData callback) {
        this.variant = 28;
        this.callback = callback;
        LinearLayout body = DialogBuilder.body(context, "Remove this item?");
        LinearLayout row = DialogBuilder.row(body);
        DialogBuilder.button(row, "Cancel", new OrderAltClickListener(this, 1));
        DialogBuilder.button(row, "Remove", new OrderClickListener(this, 0));
        dialog = DialogBuilder.show(context, body);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void complete(Boolean answer) {
        dismiss();
    }

    public void setConfirmed(Boolean answer) {
        complete(answer);
    }
}
