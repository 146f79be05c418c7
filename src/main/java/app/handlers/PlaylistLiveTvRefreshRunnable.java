/*
 * Switches the live playlist to a category. Action 0 only calls selectCategory with the stored
 * position. Any other action resets the paging state and then loads streams, either directly or
 * through ApiClient when the category is locked.
 */
package app.handlers;

import api.ApiClient;
import model.CategoryItem;
import utils.DeviceUtils;
import bravovik.lite.activity.PlaylistLiveTvActivity;

public final class PlaylistLiveTvRefreshRunnable implements Runnable {
    public final int action;
    public final PlaylistLiveTvActivity activity;
    public final int position;


    public PlaylistLiveTvRefreshRunnable(PlaylistLiveTvActivity activity, int position, int action) {
        this.action = action;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
switch (action) {


    case 0: {

        int i = PlaylistLiveTvActivity.DEFAULT_POSITION;

        activity.selectCategory(position);

        break;
    }


    default: {

        // Clearing results makes the next load count as a first page, so onStart shows the spinner
        // again.
        if (!activity.results.isEmpty()) {

            activity.results.clear();

        }

        activity.loading = Boolean.FALSE;

        // With showEmptyState FALSE, the next non-empty page builds a new StreamAdapter instead of
        // notifying the old one. loading FALSE reopens paging, and page returns to 1.
        activity.showEmptyState = Boolean.FALSE;

        activity.hasError = Boolean.FALSE;

        PlaylistLiveTvActivity callback = activity;

        callback.page = 1;

        // The lock check reads the category at position, while ApiClient receives selectedIndex
        // with callback action 5, whose refresh() calls loadData.
        if (DeviceUtils.isLockedCategory(((CategoryItem) callback.items.get(position)).id)) {

            new ApiClient(activity, callback.selectedIndex, new PlaylistLiveTvCallback(activity, 5));
            break;

        }

        activity.loadData();

        break;
    }
}
    }
}
