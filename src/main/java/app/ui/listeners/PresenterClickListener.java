/*
 * Serves as a close button for an ApiClient presenter. Each click calls its dismiss(), and the
 * constructor's mode only chooses between two identical switch arms.
 */
package app.ui.listeners;

import android.view.View;

import api.ApiClient;

/**
 * Dismisses the presenter on click. Every mode value leads to the same dismiss().
 */
public final class PresenterClickListener implements View.OnClickListener {
    public final int mode;
    public final ApiClient presenter;

    public PresenterClickListener(ApiClient presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        // A null presenter makes dismiss() throw NullPointerException.
        ApiClient presenter = this.presenter;
        switch (this.mode) {
            case 0:
                presenter.dismiss();
                return;
            default:
                presenter.dismiss();
                return;
        }
    }
}
