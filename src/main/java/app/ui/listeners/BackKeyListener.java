/*
 * Dialog key listener that closes the presenter's dialog when the back key goes down and consumes
 * that event. It returns false for every other key or action, so the dialog handles those
 * normally.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import api.ApiClient;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final ApiClient presenter;

    public BackKeyListener(ApiClient presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        ApiClient presenter = this.presenter;
        // getClass() throws NullPointerException here if presenter is null, before any key is
        // inspected.
        presenter.getClass();
        
        // ACTION_DOWN of KEYCODE_BACK
        if (event.getAction() == 0 && keyCode == 4) {
            presenter.dismiss();
            return true;
        }
        
        return false;
    }
}
