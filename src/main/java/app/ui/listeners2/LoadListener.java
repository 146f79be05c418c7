package app.ui.listeners2;

/**
 * Reselects the current category.
 */
public interface LoadListener {
    void onReload();
}
