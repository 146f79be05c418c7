package app.ui.listeners2;

/**
 * Marker of the object a confirm dialog reports to (ActivityData).
 */
public interface HostActivity {
}
