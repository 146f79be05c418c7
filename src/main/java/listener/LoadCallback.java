package listener;

/**
 * Start of a FilterActivity load.
 */
public interface LoadCallback {
    void onRequestStarted();
}
