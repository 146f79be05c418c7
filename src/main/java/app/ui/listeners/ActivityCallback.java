package app.ui.listeners;

/**
 * Marker of a dialog callback that acts on its activity (ReloadCallback).
 */
public interface ActivityCallback {
}
