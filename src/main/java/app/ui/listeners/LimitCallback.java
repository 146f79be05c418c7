package app.ui.listeners;

/**
 * Receives the value picked in the LimitPicker dialog.
 */
public interface LimitCallback {
    void onValueSelected(int value);
}
