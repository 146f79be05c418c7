/*
 * Acts as a close button for an ActionBarHelper: every click calls dismiss() on the helper held
 * since construction.
 */
package app.ui.listeners;

import android.view.View;

import helpers.ActionBarHelper;

/**
 * Dismisses the ActionBarHelper on click. The mode 0 branch and the default do the same.
 */
public final class PresenterActionClickListener implements View.OnClickListener {
    public final int mode;
    public final ActionBarHelper presenter;

    public PresenterActionClickListener(ActionBarHelper presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        // There is no null check, so a null helper makes the dismiss() call throw
        // NullPointerException.
        ActionBarHelper presenter = this.presenter;
        switch (this.mode) {
            case 0:
                presenter.dismiss();
                return;
            default:
                presenter.dismiss();
        }
    }
}
