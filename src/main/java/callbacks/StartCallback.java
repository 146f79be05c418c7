package callbacks;

/**
 * A dashboard section download started.
 */
public interface StartCallback {
    void startProgress();
}
