/*
 * Drives LiveTvActivity's two-step loading. The mode-0 instance receives the category list, builds
 * the category column with three fixed entries in front, and starts loading channels for the first
 * stored category. Other instances receive each later page and append it to the channel grid. The
 * same class also serves as the category adapter's listener, the sort dialog's target and the grid
 * callback, each as a new instance with its own mode. All shared state lives in the activity:
 * filteredChannels, pageNumber and the isLoading, isRefreshing and isEmpty flags.
 */
package app.handlers;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import actions.DelayedAction;
import api.ApiClient;
import app.adapter.ChannelAdapter;
import app.adapter.ItemClickListener;
import app.adapter.PositionCallback;
import app.callback.OnSearchDataListener;
import app.ui.listeners.OnSeriesLoadListener;
import app.views.StreamAdapter;
import bravovik.lite.R;
import bravovik.lite.activity.LiveTvActivity;
import model.CategoryItem;
import utils.DeviceUtils;

/**
 * The live TV twin of MovieCallback. As ContentLoadTask's callback, mode 0 handles the category list
 * and any other mode one page of channels. Mode 2 is the ChannelAdapter listener (category tap),
 * 3 the sort-dialog target (reloads the current category), 4 the grid callback (channel tap).
 */
public final class ChannelCallback implements OnSearchDataListener, ItemClickListener, PositionCallback, OnSeriesLoadListener {

    public final int mode;
    public final LiveTvActivity activity;

    public ChannelCallback(LiveTvActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onLoadStarted() {
        // Mode 0 uses the blocking dialog. For a page load the spinner shows only while the grid
        // is still empty, so later pages load without hiding the channels already shown.
        if (mode == 0) {
            activity.dialog.show();
        } else if (activity.filteredChannels.isEmpty()) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLoadResult(String status, ArrayList list) {
        LiveTvActivity a = activity;
        if (mode == 0) {
            a.dialog.dismiss();
            if (a.isFinishing()) {
                return;
            }
            // A failed load or an empty category list leaves only the empty state; no adapter or
            // search listener is set up.
            if (!status.equals("1") || list.isEmpty()) {
                a.updateEmptyState();
                return;
            }
            // The fixed entries take indexes 0-2; the first stored category (index 3) is selected.
            a.channels.add(new CategoryItem("01", a.getString(R.string.category_favourites)));
            a.channels.add(new CategoryItem("02", a.getString(R.string.category_recent)));
            a.channels.add(new CategoryItem("03", a.getString(R.string.category_history)));
            a.channels.addAll(list);
            a.selectedCategoryId = ((CategoryItem) list.get(0)).id;
            a.channelAdapter = new ChannelAdapter(a, a.channels, new ChannelCallback(a, 2));
            a.categoryRecyclerView.setAdapter(a.channelAdapter);
            a.channelAdapter.setSelectedPosition(3);
            a.selectedCategoryIndex = 3;
            // A locked category first goes through the PIN prompt of ApiClient, and the load is
            // handed to the DelayedAction passed along instead of calling fetchChannels here.
            if (DeviceUtils.isLocked(a.channels.get(3).name)) {
                new ApiClient(a, a.selectedCategoryIndex, new DelayedAction(3, 4, a));
            } else {
                a.fetchChannels();
            }
            EditText search = a.findViewById(R.id.edtSearch);
            search.setOnEditorActionListener(new EditorActionHandler(a, 2));
            search.addTextChangedListener(a.searchWatcher);
            return;
        }
        // isLoading TRUE = the end of the category was reached; later pages are dropped.
        if (a.isFinishing() || !Boolean.FALSE.equals(a.isLoading)) {
            return;
        }
        a.progressBar.setVisibility(View.GONE);
        // A non-empty page advances pageNumber and is appended. The first page creates the grid
        // adapter and sets isRefreshing, and later pages only notify an insert at the last index.
        // Example: 20 more channels after 20 shown gives notifyItemInserted(39).
        if (status.equals("1") && !list.isEmpty()) {
            a.pageNumber++;
            a.filteredChannels.addAll(list);
            if (Boolean.FALSE.equals(a.isRefreshing)) {
                a.channelTask = new StreamAdapter(a, a.filteredChannels, new ChannelCallback(a, 4));
                a.channelRecyclerView.setAdapter(a.channelTask);
                a.isRefreshing = Boolean.TRUE;
            } else {
                a.channelTask.notifyItemInserted(a.filteredChannels.size() - 1);
            }
        } else if (status.equals("1")) {
            a.isLoading = Boolean.TRUE;
        }
        a.updateEmptyState();
        a.isEmpty = Boolean.FALSE;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.selectChannel(position);
    }

    @Override
    public final void onItemSelected(int position) {
        activity.dialogLoader.selectPosition(position);
    }

    /** After a sort: the current category from page 1 in the new order. */
    @Override
    public final void refresh() {
        activity.selectChannel(activity.selectedCategoryIndex);
    }
}
