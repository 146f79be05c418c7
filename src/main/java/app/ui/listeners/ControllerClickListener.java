/*
 * Click listener that calls clear() on its CacheCleaner when the view is clicked, whatever mode it
 * was built with.
 */
package app.ui.listeners;

import android.view.View;

import database.CacheCleaner;

public final class ControllerClickListener implements View.OnClickListener {
    /**
     * Stored mode value. Both the 0 branch and the default branch call clear(), so any int is
     * accepted.
     */
    public final int mode;
    public final CacheCleaner controller;

    public ControllerClickListener(CacheCleaner controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        CacheCleaner controller = this.controller;
        switch (this.mode) {
            case 0:
                controller.clear();
                return;
            default:
                controller.clear();
                return;
        }
    }
}
