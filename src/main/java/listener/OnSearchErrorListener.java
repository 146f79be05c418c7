package listener;

import java.util.ArrayList;

/**
 * Result of a FilterActivity load (status "1" / "0").
 */
public interface OnSearchErrorListener extends LoadCallback {
    void onRequestFinished(String status, ArrayList items);
}
