package app.ui.listeners2;

/**
 * Reloads the list, called by the sort dialog after saving or resetting the order.
 */
public interface RefreshHandler {
    void refresh();
}
