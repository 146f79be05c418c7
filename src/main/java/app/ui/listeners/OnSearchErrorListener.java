package app.ui.listeners;

/**
 * Start of a StreamLoader / PlaylistLoadTask run.
 */
public interface OnSearchErrorListener {
    void onStart();
}
