package components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.listeners.ColorToggleClickListener;
import app.ui.listeners.OnSeriesLoadListener;
import app.ui.listeners.OrderPreferenceClickListener;
import database.CacheCleaner;

/**
 * The sort-order dialog, shown at once. Type 1 live, 2 movie, 3 series: the boolean pref live_order /
 * movie_order / series_order (TRUE = A-Z). Save or reset reloads the list through listener.refresh().
 */
public class ConfirmDialog {

    /** The chosen option, TRUE for A-Z; starts at the stored value. */
    public Object checked;
    public final Object store;
    public final Object listener;
    public final Dialog dialog;

    public ConfirmDialog(Activity activity, int type, OnSeriesLoadListener listener) {
        this.listener = listener;
        this.store = new CacheCleaner((Context) activity);
        String key = type == 1 ? "live_order" : type == 2 ? "movie_order" : "series_order";
        boolean sorted = activity.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE).getBoolean(key, false);

        LinearLayout body = DialogBuilder.body(activity, "Sort order");
        TextView defaultView = option(body, "Default");
        TextView sortedView = option(body, "A-Z");
        sortedView.setOnClickListener(new ColorToggleClickListener(this, sortedView, activity, defaultView, 0));
        defaultView.setOnClickListener(new ColorToggleClickListener(this, sortedView, activity, defaultView, 1));
        // Sets checked and the highlight from the stored value, so saving without a tap keeps it.
        new ColorToggleClickListener(this, sortedView, activity, defaultView, sorted ? 0 : 1).onClick(null);
        LinearLayout row = DialogBuilder.row(body);
        DialogBuilder.button(row, "Reset", new OrderPreferenceClickListener(type, 0, this));
        DialogBuilder.button(row, "Save", new OrderPreferenceClickListener(type, 1, this));
        dialog = DialogBuilder.show(activity, body);
    }

    private static TextView option(LinearLayout body, String text) {
        TextView view = DialogBuilder.text(body, text);
        int pad = (int) (12 * body.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(16);
        view.setFocusable(true);
        return view;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
