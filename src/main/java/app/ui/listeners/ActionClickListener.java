package app.ui.listeners;

import android.view.View;

import helpers.AppHelper;

/**
 * Forwards every click to the client's dismiss(). The mode passed in never changes the outcome.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final AppHelper client;

    public ActionClickListener(AppHelper client, int mode) {
        this.mode = mode;
        this.client = client;
    }

    @Override
    public final void onClick(View view) {
        AppHelper client = this.client;
        switch (this.mode) {
            case 0:
                // Both role branches in both modes end in the same dismiss() call, so neither value matters
                // here.
                switch (client.role) {
                    case 27:
                        client.dismiss();
                        return;
                    default:
                        client.dismiss();
                        return;
                }
            default:
                switch (client.role) {
                    case 27:
                        client.dismiss();
                        return;
                    default:
                        client.dismiss();
                        return;
                }
        }
    }
}
