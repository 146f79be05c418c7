/*
 * Single no-argument callback that PlayerClickListener invokes before it dismisses its dialog.
 */
package app.ui.listeners;

public interface ActionCallback {
    void onAction();
}
