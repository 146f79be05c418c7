/*
 * Shows the "message" extra and routes the two buttons through DialogActionRunnable, posted on a
 * Handler so the action runs after the click callback returns; proceed only finishes the screen.
 */
package bravovik.lite.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import app.handlers.DialogActionRunnable;
import bravovik.lite.R;

/**
 * A dialog-styled screen showing the "message" extra: "Saved URLs" goes to the single-stream list
 * (DialogActionRunnable 0), "Continue" proceeds (DialogActionRunnable 1).
 */
public class DialogActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_dialog;
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra is shown as empty text instead of passing null to setText.
        String message = getIntent().getStringExtra("message");
        ((TextView) findViewById(R.id.dialog_message)).setText(message == null ? "" : message);
        findViewById(R.id.dialog_streams).setOnClickListener(this);
        findViewById(R.id.dialog_continue).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Only the two buttons get this listener, so any id other than the streams button is the
        // continue button and maps to action 1.
        new Handler().post(new DialogActionRunnable(this, view.getId() == R.id.dialog_streams ? 0 : 1));
    }

    /** Continues where the dialog was opened: the dialog closes. */
    public static void proceed(DialogActivity activity) {
        activity.finish();
    }
}
