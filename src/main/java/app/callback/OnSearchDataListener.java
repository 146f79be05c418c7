package app.callback;

import java.util.ArrayList;

/**
 * Result of a ContentLoadTask run (status "1" / "0").
 */
public interface OnSearchDataListener extends LoadCallback {
    void onLoadResult(String status, ArrayList items);
}
