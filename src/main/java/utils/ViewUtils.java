package utils;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.DialogDismissClickListener;

/**
 * Small static helpers shared by the adapters and the exit dialogs.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Inflates a row layout for onCreateViewHolder.
     */
    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attach);
    }

    /**
     * Makes view dismiss the dialog and returns the dialog's view nextId, so calls can be chained.
     */
    public static View dismissOnClick(Dialog dialog, int mode, View view, int nextId) {
        view.setOnClickListener(new DialogDismissClickListener(dialog, mode));
        return dialog.findViewById(nextId);
    }

    public static void setDefaultItemAnimator(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
