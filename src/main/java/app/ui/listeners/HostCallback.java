package app.ui.listeners;

/**
 * Marker of the object a dialog reports to (ActionHandler).
 */
public interface HostCallback {
}
