package app.ui.listeners;

/**
 * Marker of the object a confirm dialog reports to (ActivityData).
 */
public interface HostActivity {
}
