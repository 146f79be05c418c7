package components;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;

import app.adapter.RatingViewHolder;
import app.ui.listeners.PlayerAltClickListener;
import app.ui.listeners.PlayerClickListener;
import bravovik.lite.R;

/**
 * Variant 25: the Picasso callback of a rated row's poster (owner = the RatedItemAdapter, callback = the
 * RatingViewHolder); on error the row shows the placeholder. Variant 26: a confirm dialog, shown at once
 * (owner = a Context, callback = an ActionCallback run on OK). The static helpers build the app's small
 * dialogs in code.
 */
public class DialogBuilder implements Callback {

    public final int variant;
    public final Object owner;
    public final Object callback;
    public Dialog dialog;

    public DialogBuilder(Object owner, Object callback, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.callback = callback;
        if (variant == 26) {
            Context context = (Context) owner;
            LinearLayout body = body(context, "Are you sure?");
            LinearLayout row = row(body);
            button(row, "Cancel", new PlayerAltClickListener(this, 1));
            button(row, "OK", new PlayerClickListener(this, 0));
            dialog = show(context, body);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        if (variant == 25) {
            ((RatingViewHolder) callback).thumbnail.setImageResource(R.color.poster_placeholder);
        }
    }

    // ---------------- dialog helpers ----------------

    /** A padded vertical column, headed by the title when it is not null. */
    public static LinearLayout body(Context context, String title) {
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        body.setPadding(pad, pad, pad, pad);
        if (title != null) {
            text(body, title).setTextSize(18);
        }
        return body;
    }

    public static TextView text(LinearLayout parent, String text) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        parent.addView(view);
        return view;
    }

    public static EditText field(LinearLayout parent, String hint, boolean password) {
        EditText field = new EditText(parent.getContext());
        field.setHint(hint);
        field.setSingleLine(true);
        if (password) {
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        parent.addView(field);
        return field;
    }

    /** A right-aligned row for the buttons. */
    public static LinearLayout row(LinearLayout parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.END);
        parent.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public static Button button(LinearLayout parent, String text, View.OnClickListener listener) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }

    /** Shows content in a title-less dialog of full width, with the app's dialog animation. */
    public static Dialog show(Context context, View content) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogTheme;
        }
        dialog.show();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
