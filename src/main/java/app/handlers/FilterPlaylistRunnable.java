/*
 * Deferred work for the filter playlist screen, run through Handler posts. Kind 0 starts a
 * StreamLoader in mode 4 that reports to FilterCallback kind 0. Any other kind reselects the
 * current group, as onReload in FilterPlaylistCallbacks requests.
 */
package app.handlers;

import bravovik.lite.activity.FilterPlaylistActivity;
import app.task.StreamLoader;

public final class FilterPlaylistRunnable implements Runnable {

    public final int kind;
    public final FilterPlaylistActivity activity;

    public FilterPlaylistRunnable(FilterPlaylistActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                int i = FilterPlaylistActivity.DEFAULT_TYPE_ALL;
                StreamLoader loadFavourites = new StreamLoader(activity, 4, new FilterCallback(activity, 0));
                loadFavourites.execute();
            }
            default -> activity.selectPlaylist(activity.selectedPosition);
        }
    }
}
