package listeners;

import java.util.ArrayList;

/**
 * Start and end of a LoadTask run. Status is "1" on success, "0" on failure.
 */
public interface OnSearchStateListener {
    void onStart();

    void onEnd(String status, ArrayList items);
}
