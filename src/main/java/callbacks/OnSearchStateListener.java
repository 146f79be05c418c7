package callbacks;

import java.util.ArrayList;

/**
 * Result of a LoadSeriesTask run (status "1" / "0").
 */
public interface OnSearchStateListener extends LoadCallback {
    void onLoadFinished(String status, ArrayList items);
}
