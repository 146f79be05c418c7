/*
 * Receives the progress and results of the movie playlist's loads and applies them to
 * PlaylistMovieActivity. Action 0 fills the group list, selects the first group, starts its first
 * page (behind the PIN dialog when that group is locked) and wires the search field. Any other
 * action appends one page of movies, creating the grid adapter on the first page and reusing it
 * afterwards. A successful page with no rows marks the group as fully loaded.
 */
package app.handlers;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import api.ApiClient;
import app.adapter.ChannelAdapter;
import app.adapter.StreamAdapter;
import app.ui.listeners.LoadCallback;
import bravovik.lite.R;
import bravovik.lite.activity.PlaylistMovieActivity;
import model.CategoryItem;
import utils.DeviceUtils;

/**
 * The movie twin of PlaylistLiveTvLoadCallback: action 0 the playlist's movie groups (StreamLoader),
 * any other action one page of movies (PlaylistLoadTask).
 */
public final class PlaylistMovieLoadCallback implements LoadCallback {

    public final int action;
    public final PlaylistMovieActivity activity;

    public PlaylistMovieLoadCallback(PlaylistMovieActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        // The group load shows a modal dialog; a page load shows the spinner only while the grid
        // is still empty, so later pages load without hiding the list.
        if (action == 0) {
            activity.dialog.show();
        } else if (activity.results.isEmpty()) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.emptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResult(String status, ArrayList list) {
        PlaylistMovieActivity a = activity;
        if (action == 0) {
            a.dialog.dismiss();
            if (a.isFinishing()) {
                return;
            }
            // A failed status or an empty group list leaves items empty and only refreshes the
            // empty view, so nothing below runs.
            if (!status.equals("1") || list.isEmpty()) {
                a.updateEmptyView();
                return;
            }
            a.items.addAll(list);
            a.adapter = new ChannelAdapter(a, a.items, new PlaylistMovieCallback(a, 2));
            a.categoryRecyclerView.setAdapter(a.adapter);
            a.adapter.setSelectedPosition(0);
            // The first group's category id and index are set before loadData or the PIN dialog
            // runs, since both use the selected group.
            a.categoryId = a.items.get(0).liveStreamsCategory;
            a.selectedIndex = 0;
            if (DeviceUtils.isLockedCategory(a.items.get(0).id)) {
                new ApiClient(a, a.selectedIndex, new PlaylistMovieCallback(a, 3));
            } else {
                a.loadData();
            }
            EditText search = a.findViewById(R.id.et_search_playlist);
            search.setOnEditorActionListener(new EditorActionHandler(a, 5));
            search.addTextChangedListener(a.searchWatcher);
            return;
        }
        // loading TRUE = the end of the group was reached; later pages are dropped.
        if (a.isFinishing() || !Boolean.FALSE.equals(a.loading)) {
            return;
        }
        a.progressBar.setVisibility(View.GONE);
        // A failed page changes only the views and leaves loading FALSE, so the same page can be
        // asked for again.
        if (status.equals("1") && !list.isEmpty()) {
            a.results.addAll(list);
            a.page++;
            // showEmptyState FALSE means this group has no adapter yet; the first page builds
            // StreamAdapter and flips the flag, and later pages reuse it.
            if (Boolean.FALSE.equals(a.showEmptyState)) {
                a.loader = new StreamAdapter(a, a.results, new PlaylistMovieCallback(a, 4));
                a.recyclerView.setAdapter(a.loader);
                a.showEmptyState = Boolean.TRUE;
            } else {
                a.loader.notifyItemInserted(a.results.size() - 1);
            }
        } else if (status.equals("1")) {
            // A successful but empty page sets loading TRUE, which makes the check above drop any
            // later page for this group.
            a.loading = Boolean.TRUE;
        }
        a.updateEmptyView();
        a.hasError = Boolean.FALSE;
    }
}
