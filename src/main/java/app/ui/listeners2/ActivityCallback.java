package app.ui.listeners2;

/**
 * Marker of a dialog callback that acts on its activity (ReloadCallback).
 */
public interface ActivityCallback {
}
