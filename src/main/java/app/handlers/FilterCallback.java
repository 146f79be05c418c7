/*
 * Receives FilterPlaylistActivity's load results in two roles chosen by mode. The mode-0 instance
 * gets the playlist groups, fills the group column and starts the first group. Other instances get
 * pages of channels and append them to the grid. Paging state is kept in the activity's
 * filteredItems and pageNumber and in its isLoading and isRefreshing flags, which
 * ItemSelectRunnable resets when another group is chosen.
 */
package app.handlers;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import api.ApiClient;
import app.adapter.ChannelAdapter;
import app.ui.listeners.LoadCallback;
import app.views.StreamAdapter;
import bravovik.lite.R;
import bravovik.lite.activity.FilterPlaylistActivity;
import model.CategoryItem;
import utils.DeviceUtils;

/**
 * FilterPlaylistActivity's load callback (the twin of PlaylistLiveTvLoadCallback): mode 0 the
 * playlist groups of StreamLoader, any other mode one page of channels of PlaylistLoadTask.
 */
public final class FilterCallback implements LoadCallback {

    public final int mode;
    public final FilterPlaylistActivity activity;

    public FilterCallback(FilterPlaylistActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        if (mode == 0) {
            activity.dialog.show();
        } else if (activity.filteredItems.isEmpty()) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResult(String status, ArrayList list) {
        FilterPlaylistActivity a = activity;
        if (mode == 0) {
            a.dialog.dismiss();
            if (a.isFinishing()) {
                return;
            }
            if (!status.equals("1") || list.isEmpty()) {
                a.updateEmptyState();
                return;
            }
            a.playlists.addAll(list);
            // Groups are identified by name here, not by id as on the live screen, and that name
            // is what isLockedCategory is checked against.
            a.selectedCategoryId = ((CategoryItem) list.get(0)).name;
            a.filterAdapter = new ChannelAdapter(a, a.playlists, new FilterPlaylistCallbacks(a, 1));
            a.playlistRecyclerView.setAdapter(a.filterAdapter);
            // There are no fixed entries before the groups, so the first group sits at index 0.
            a.filterAdapter.setSelectedPosition(0);
            a.selectedPosition = 0;
            if (DeviceUtils.isLockedCategory(a.selectedCategoryId)) {
                new ApiClient(a, 0, new FilterPlaylistCallbacks(a, 2));
            } else {
                a.fetchPlaylists();
            }
            EditText search = a.findViewById(R.id.edtSearch);
            search.setOnEditorActionListener(new EditorActionHandler(a, 1));
            search.addTextChangedListener(a.searchWatcher);
            return;
        }
        // isLoading TRUE = the end of the group was reached; later pages are dropped.
        if (a.isFinishing() || !Boolean.FALSE.equals(a.isLoading)) {
            return;
        }
        a.progressBar.setVisibility(View.GONE);
        if (status.equals("1") && !list.isEmpty()) {
            // Each non-empty page is appended and pageNumber advanced. Only the first page creates
            // and attaches the StreamAdapter; after that isRefreshing is TRUE and later pages only
            // notify the last index.
            a.filteredItems.addAll(list);
            a.pageNumber++;
            if (Boolean.FALSE.equals(a.isRefreshing)) {
                a.playlistTask = new StreamAdapter(a, a.filteredItems, new FilterPlaylistCallbacks(a, 3));
                a.filterRecyclerView.setAdapter(a.playlistTask);
                a.isRefreshing = Boolean.TRUE;
            } else {
                a.playlistTask.notifyItemInserted(a.filteredItems.size() - 1);
            }
        } else if (status.equals("1")) {
            a.isLoading = Boolean.TRUE;
        }
        a.updateEmptyState();
        a.isEmpty = Boolean.FALSE;
    }
}
