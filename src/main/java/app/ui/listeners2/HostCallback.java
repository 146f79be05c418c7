package app.ui.listeners2;

/**
 * Marker of the object a dialog reports to (ActionHandler).
 */
public interface HostCallback {
}
