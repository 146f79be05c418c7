package app.listeners;

/**
 * An episode row or a season was chosen on the series details screen.
 */
public interface OnEpisodeSelectListener {
    void onEpisodeSelected(int position);
}
