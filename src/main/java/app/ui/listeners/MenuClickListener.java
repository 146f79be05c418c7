/*
 * Click listener for the menu entries of an ApiClient-owned dialog. Mode 0 delegates to
 * selectPrimaryOption(). Modes 1, 2 and 3 and any other value forward select(2), select(3),
 * select(4) and select(5) to the target's ActionHandler and then dismiss the dialog.
 */
package app.ui.listeners;

import android.view.View;

import api.ApiClient;
import app.action.ActionHandler;

public final class MenuClickListener implements View.OnClickListener {
    public final int mode;
    public final ApiClient presenter;

    public MenuClickListener(ApiClient presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        ApiClient presenter = this.presenter;
        switch (this.mode) {
            case 0:
                // This branch does not call dismiss() itself, unlike the other branches.
                presenter.selectPrimaryOption();
                return;
            // For modes 1 to 3, mode n maps to select(n + 1), so mode 2 calls select(3). A target
            // that is not an ActionHandler throws ClassCastException before dismiss().
            case 1:
                ((ActionHandler) (HostCallback) presenter.target).select(2);
                presenter.dismiss();
                return;
            case 2:
                ((ActionHandler) (HostCallback) presenter.target).select(3);
                presenter.dismiss();
                return;
            case 3:
                ((ActionHandler) (HostCallback) presenter.target).select(4);
                presenter.dismiss();
                return;
            default:
                ((ActionHandler) (HostCallback) presenter.target).select(5);
                presenter.dismiss();
        }
    }
}
