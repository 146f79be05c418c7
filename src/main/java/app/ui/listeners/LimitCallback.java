package app.ui.listeners;

/**
 * Receives the value picked in the RatingController dialog.
 */
public interface LimitCallback {
    void onValueSelected(int value);
}
