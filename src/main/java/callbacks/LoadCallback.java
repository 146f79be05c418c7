package callbacks;

/**
 * Start of a LoadSeriesTask run.
 */
public interface LoadCallback {
    void onLoadStarted();
}
