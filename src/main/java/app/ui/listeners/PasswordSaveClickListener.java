/*
 * Click listener for a password form with current, new and repeat fields. When the current field
 * is visible, it must be non-blank, must not end in a space and must equal the stored password
 * before the new pair is checked. When that field is hidden, only the new pair is checked. The
 * first failing rule sets an error on its field and focuses it. On success the encoded new
 * password is written under adult_password through the presenter's editor and the dialog is
 * dismissed.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import helpers.AppHelper;

import api.ApiClient;
import app.callback.TaskCallback;
import bravovik.lite.R;

public final class PasswordSaveClickListener implements View.OnClickListener {
    public final AppHelper client;
    public final EditText currentField;
    public final Context context;
    public final EditText newField;
    public final EditText repeatField;

    public PasswordSaveClickListener(AppHelper client, EditText currentField, Context context, EditText newField, EditText repeatField) {
        this.client = client;
        this.currentField = currentField;
        this.context = context;
        this.newField = newField;
        this.repeatField = repeatField;
    }

    @Override
    public final void onClick(View view) {
        AppHelper client = this.client;
        // getClass() throws NullPointerException if client is null, before any field is read.
        client.getClass();

        EditText currentField = this.currentField;
        // Visibility is read once and decides which of the two validation paths below runs.
        int currentVisibility = currentField.getVisibility();
        Context context = this.context;
        EditText newField = this.newField;
        EditText repeatField = this.repeatField;

        String newPassword;
        // The current password is only checked while its field is visible (0 == View.VISIBLE)
        if (currentVisibility == 0) {
            EditText targetField;
            String msg;

            // Only the first failure is reported. For example, an empty current field hides a
            // mismatch between the new fields until it is filled.
            if (currentField.getText().toString().trim().isEmpty()) {
                msg = context.getResources().getString(R.string.err_field_empty);
                targetField = currentField;
                targetField.setError(msg);
                currentField.requestFocus();
            } else if (currentField.getText().toString().endsWith(" ")) {
                msg = context.getResources().getString(R.string.err_password_space);
                targetField = currentField;
                targetField.setError(msg);
                currentField.requestFocus();
            } else if (!((ApiClient) client.target).getPassword().equals(currentField.getText().toString())) {
                msg = context.getString(R.string.err_wrong_current_password);
                targetField = currentField;
                targetField.setError(msg);
                currentField.requestFocus();
            } else if (newField.getText().toString().trim().isEmpty()) {
                msg = context.getResources().getString(R.string.err_field_empty);
                targetField = newField;
                targetField.setError(msg);
                newField.requestFocus();
            } else if (newField.getText().toString().endsWith(" ")) {
                msg = context.getResources().getString(R.string.err_password_space);
                targetField = newField;
                targetField.setError(msg);
                newField.requestFocus();
            } else if (repeatField.getText().toString().trim().isEmpty()) {
                msg = context.getResources().getString(R.string.err_field_empty);
                targetField = repeatField;
                targetField.setError(msg);
                repeatField.requestFocus();
            } else if (repeatField.getText().toString().endsWith(" ")) {
                msg = context.getResources().getString(R.string.err_password_space);
                targetField = repeatField;
                targetField.setError(msg);
                repeatField.requestFocus();
            } else if (!repeatField.getText().toString().equals(newField.getText().toString())) {
                msg = context.getResources().getString(R.string.err_password_mismatch);
                targetField = repeatField;
                targetField.setError(msg);
                repeatField.requestFocus();
            } else {
                ApiClient presenter = (ApiClient) client.target;
                // The raw field text goes through the delegate's encode() before it is written, so the
                // stored string is that result, not the typed text.
                newPassword = newField.getText().toString();
                ((SharedPreferences.Editor) presenter.target).putString("adult_password", ((TaskCallback) presenter.delegate).encode(newPassword));
                ((SharedPreferences.Editor) presenter.target).apply();
                // apply() above writes asynchronously, and dismiss() runs without waiting for the write
                // to reach disk.
                client.dismiss();
            }
            // Returning here keeps the hidden-field path below from also running after the visible
            // path.
            return;
        }

        // With the current field hidden, the same new/repeat rules and save step apply, but the
        // old password is not checked.
        String msg;
        EditText targetField;
        if (newField.getText().toString().trim().isEmpty()) {
            msg = context.getResources().getString(R.string.err_field_empty);
            targetField = newField;
            targetField.setError(msg);
            newField.requestFocus();
        } else if (newField.getText().toString().endsWith(" ")) {
            msg = context.getResources().getString(R.string.err_password_space);
            targetField = newField;
            targetField.setError(msg);
            newField.requestFocus();
        } else if (repeatField.getText().toString().trim().isEmpty()) {
            msg = context.getResources().getString(R.string.err_field_empty);
            targetField = repeatField;
            targetField.setError(msg);
            repeatField.requestFocus();
        } else if (repeatField.getText().toString().endsWith(" ")) {
            msg = context.getResources().getString(R.string.err_password_space);
            targetField = repeatField;
            targetField.setError(msg);
            repeatField.requestFocus();
        } else if (!repeatField.getText().toString().equals(newField.getText().toString())) {
            msg = context.getResources().getString(R.string.err_password_mismatch);
            targetField = repeatField;
            targetField.setError(msg);
            repeatField.requestFocus();
        } else {
            // This is the same encode-then-write sequence as the visible path. Both copies must
            // change together if the key or encoding changes.
            ApiClient presenter = (ApiClient) client.target;
            newPassword = newField.getText().toString();
            ((SharedPreferences.Editor) presenter.target).putString("adult_password", ((TaskCallback) presenter.delegate).encode(newPassword));
            ((SharedPreferences.Editor) presenter.target).apply();
            client.dismiss();
        }

    }
}
