package app.ui.listeners;

import java.util.ArrayList;

/**
 * Result of a StreamLoader / PlaylistLoadTask run (status "1" / "0").
 */
public interface LoadCallback extends OnSearchErrorListener {
    void onResult(String status, ArrayList items);
}
