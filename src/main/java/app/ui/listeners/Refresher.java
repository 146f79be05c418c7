package app.ui.listeners;

/**
 * Loads the locked category, called by the PIN dialog on a correct password.
 */
public interface Refresher {
    void refresh();
}
