package app.handlers;

import api.ApiClient;
import app.task.StreamLoader;
import bravovik.lite.activity.PlaylistMovieActivity;
import utils.DeviceUtils;

/**
 * Code 0: the first load of the movie groups. Any other code (after selectCategory): restart paging
 * of the selected group and load it, behind the PIN when locked (it must not reselect).
 */
public final class PlaylistMovieLoadRunnable implements Runnable {

    public final int code;
    public final PlaylistMovieActivity activity;

    public PlaylistMovieLoadRunnable(PlaylistMovieActivity activity, int code) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PlaylistMovieActivity a = activity;
        if (code == 0) {
            new StreamLoader(a, 4, new PlaylistMovieLoadCallback(a, 0)).execute();
            return;
        }
        a.results.clear();
        a.loading = Boolean.FALSE;
        a.showEmptyState = Boolean.FALSE;
        a.hasError = Boolean.FALSE;
        a.page = 1;
        if (DeviceUtils.isLockedCategory(a.items.get(a.selectedIndex).id)) {
            new ApiClient(a, a.selectedIndex, new PlaylistMovieCallback(a, 5));
        } else {
            a.loadData();
        }
    }
}
