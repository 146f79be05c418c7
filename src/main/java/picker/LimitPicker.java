/*
 * Builds and shows a radio-button dialog from within the constructor and preselects the value
 * stored in the setting_streambox preferences. Each option and both buttons get a
 * FilterClickListener holding this picker and a mode number. Those listeners share selectedValue
 * with this picker until confirm() hands it to the callback. No code in this class writes to the
 * preferences.
 */
package picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.ui.listeners.FilterClickListener;
import app.ui.listeners.LimitCallback;
import components.DialogBuilder;

/**
 * A dialog offering five values, shown at once. Variant 14 picks the add_data hours (1, 3, 5, 7, 10), variant
 * 13 the movie_limit / live_limit (10 .. 50). confirm() hands selectedValue to the LimitCallback.
 */
public class LimitPicker {

    public final int variant;
    public final LimitCallback callback;
    public final Dialog dialog;
    public int selectedValue;

    public LimitPicker(Activity activity, String type, LimitCallback callback) {
        // Any type other than "movie" maps to live_limit; a null type throws NullPointerException.
        this(activity, 13, type.equals("movie") ? "movie_limit" : "live_limit", callback);
    }

    public LimitPicker(Activity activity, LimitCallback callback) {
        this(activity, 14, "add_data", callback);
    }

    private LimitPicker(Activity activity, int variant, String key, LimitCallback callback) {
        this.variant = variant;
        this.callback = callback;
        // The stored defaults, 5 for add_data and 20 for the limits, are both among the offered
        // values.
        int[] values = variant == 14 ? new int[]{1, 3, 5, 7, 10} : new int[]{10, 20, 30, 40, 50};
        // Starts at the stored value, so OK without a tap keeps it.
        selectedValue = activity.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE)
                .getInt(key, variant == 14 ? 5 : 20);
        LinearLayout body = DialogBuilder.body(activity, variant == 14 ? "Refresh interval" : "Limit");
        RadioGroup group = new RadioGroup(activity);
        for (int i = 0; i < values.length; i++) {
            RadioButton option = new RadioButton(activity);
            option.setText(variant == 14 ? values[i] + " Hours" : String.valueOf(values[i]));
            // Modes 2..6 of FilterClickListener store the values in this order.
            option.setOnClickListener(new FilterClickListener(this, i + 2));
            // The option is added before the check because RadioGroup gives a generated id to a
            // child that has none when it is added, and check needs that id.
            group.addView(option);
            // A stored value that is not offered, for example 15 for movie_limit, checks no button
            // while selectedValue stays 15, so OK returns 15 unchanged.
            if (values[i] == selectedValue) {
                group.check(option.getId());
            }
        }
        body.addView(group);
        LinearLayout row = DialogBuilder.row(body);
        // Cancel and OK use modes 0 and 7, which lie outside the 2..6 range taken by the options.
        DialogBuilder.button(row, "Cancel", new FilterClickListener(this, 0));
        DialogBuilder.button(row, "OK", new FilterClickListener(this, 7));
        dialog = DialogBuilder.show(activity, body);
    }

    public void cancel() {
        dialog.dismiss();
    }

    public void confirm() {
        // The callback runs while the dialog is still showing; cancel() skips the callback.
        callback.onValueSelected(selectedValue);
        dialog.dismiss();
    }
}
