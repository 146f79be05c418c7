package app.ui.listeners;

/**
 * Opens the item at position; the callback of AppHelper role 29 once its network gate passed.
 */
public interface OnEpisodeSelectListener {
    void onItemSelected2(int position);
}
