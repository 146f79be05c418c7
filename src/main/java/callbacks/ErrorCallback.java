package callbacks;

/**
 * End of a dashboard section download: onResult("1" / "0"), or onError(message).
 */
public interface ErrorCallback {
    void onResult(String status);

    void onError(String message);
}
