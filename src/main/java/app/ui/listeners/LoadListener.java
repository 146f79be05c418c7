package app.ui.listeners;

/**
 * Reselects the current category.
 */
public interface LoadListener {
    void onReload();
}
