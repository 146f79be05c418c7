/*
 * Click listener that checks the typed text against the stored password returned by the
 * presenter's delegate. On an exact match it refreshes the target and dismisses the dialog.
 * Otherwise it shows an error on the field and focuses it.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import api.ApiClient;
import bravovik.lite.R;

public final class PasswordCheckClickListener implements View.OnClickListener {
    public final ApiClient presenter;
    public final EditText field;
    public final Context context;

    public PasswordCheckClickListener(ApiClient presenter, EditText field, Context context, int i) {
        this.presenter = presenter;
        this.field = field;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        ApiClient presenter = this.presenter;
        // getClass() throws NullPointerException if presenter is null, before the field is read.
        presenter.getClass();

        EditText field = this.field;
        Context context = this.context;

        // Blank or whitespace-only input is rejected before any comparison, so "  " shows
        // err_field_empty.
        boolean isEmpty = field.getText().toString().trim().isEmpty();
        int msgId;

        if (isEmpty) {
            msgId = R.string.err_field_empty;
        } else if (((ApiClient) presenter.delegate).getPassword().equals(field.getText().toString())) {
            ((Refresher) presenter.target).refresh();
            presenter.dismiss();
            return;
        } else {
            // The comparison above uses the untrimmed text, so "abc " does not match "abc" and
            // lands here.
            msgId = R.string.err_wrong_password;
        }

        field.setError(context.getString(msgId));
        field.requestFocus();
    }
}
