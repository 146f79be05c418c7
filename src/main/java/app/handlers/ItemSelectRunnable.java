/*
 * Handles group selection in FilterPlaylistActivity. Kind 1 forwards a tapped position to
 * selectPlaylist. Kind 0 resets the activity's paging state for the group already chosen and then
 * loads its first page.
 */
package app.handlers;

import api.ApiClient;
import bravovik.lite.activity.FilterPlaylistActivity;
import utils.DeviceUtils;

/**
 * Kind 0 (after selectPlaylist): restart paging of the chosen group and load it, behind the PIN
 * when locked. Kind 1 (a group tap): selectPlaylist(position).
 */
public final class ItemSelectRunnable implements Runnable {

    public final FilterPlaylistActivity activity;
    public final int position;
    public final int kind;

    public ItemSelectRunnable(FilterPlaylistActivity activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 0) {
            activity.selectPlaylist(position);
            return;
        }
        // Clearing the items and setting isLoading to FALSE lets FilterCallback accept pages
        // again, and isRefreshing FALSE makes the first page build a new grid adapter.
        activity.filteredItems.clear();
        activity.isLoading = Boolean.FALSE;
        activity.isRefreshing = Boolean.FALSE;
        activity.isEmpty = Boolean.FALSE;
        activity.pageNumber = 1;
        if (DeviceUtils.isLockedCategory(activity.selectedCategoryId)) {
            new ApiClient(activity, position, new FilterPlaylistCallbacks(activity, 2));
        } else {
            activity.fetchPlaylists();
        }
    }
}
