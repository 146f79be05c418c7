package app.ui.listeners;

/**
 * Reloads the list, called by the sort dialog after saving or resetting the order.
 */
public interface RefreshHandler {
    void refresh();
}
