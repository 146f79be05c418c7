package app.callback;

/**
 * Start of a ContentLoadTask run.
 */
public interface LoadCallback {
    void onLoadStarted();
}
