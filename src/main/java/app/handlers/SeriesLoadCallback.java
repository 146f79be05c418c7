/*
 * Load callback for SeriesActivity; mode 0 loads categories and any other mode loads series page
 * by page. Mode 0 shows a dialog while loading, puts three fixed entries ahead of the loaded
 * categories, selects index 3 and starts the first series fetch. When that category is locked, the
 * fetch waits for an ApiClient check. The other mode appends each page to activity.items, builds
 * the StreamAdapter on the first page and notifies it after that. An empty page marks the end of
 * the data.
 */
package app.handlers;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import app.adapter.ChannelAdapter;
import app.adapter.StreamAdapter;
import callbacks.LoadCallback;
import callbacks.OnSearchStateListener;
import api.ApiClient;
import model.CategoryItem;
import bravovik.lite.R;
import bravovik.lite.activity.SeriesActivity;
import utils.DeviceUtils;

public final class SeriesLoadCallback implements LoadCallback, OnSearchStateListener {

    public final int mode;
    public final SeriesActivity activity;

    public SeriesLoadCallback(SeriesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onLoadStarted() {
        switch (mode) {
            case 0:
                activity.dialog.show();
                break;
            default:
                // The spinner appears and the empty view is hidden only before anything is loaded;
                // later pages load with the list already on screen.
                if (activity.items.isEmpty()) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.emptyContainer.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onLoadFinished(String success, ArrayList list) {
        switch (mode) {
            case 0:
                if (!activity.isFinishing()) {
                    activity.dialog.dismiss();

                    // Success means the string "1" plus at least one category; success must not be
                    // null because equals is called on it.
                    if (success.equals("1") && !list.isEmpty()) {
                        activity.seriesList.add(new CategoryItem("01", activity.getString(R.string.all_series)));
                        activity.seriesList.add(new CategoryItem("02", activity.getString(R.string.movies)));
                        activity.seriesList.add(new CategoryItem("03", activity.getString(R.string.live_tv)));
                        activity.seriesList.addAll(list);

                        // categoryId takes the first loaded category's id, not one of the fixed
                        // 01, 02 and 03 entries.
                        activity.categoryId = ((CategoryItem) list.get(0)).id;

                        activity.adapter = new ChannelAdapter(activity, activity.seriesList, new SeriesListCallback(activity, 1));
                        activity.categoryRecycler.setAdapter(activity.adapter);
                        // Index 3 is the first loaded category, just after the three fixed
                        // entries; for example, a list [A, B] gives [01, 02, 03, A, B] with A
                        // selected.
                        activity.adapter.setSelectedPosition(3);
                        activity.selectedIndex = 3;

                        // A locked category goes through ApiClient with SeriesListCallback 2
                        // before any fetch; an unlocked one fetches at once.
                        if (DeviceUtils.isLocked(((CategoryItem) activity.seriesList.get(3)).name)) {
                            new ApiClient(activity, activity.selectedIndex, new SeriesListCallback(activity, 2));
                        } else {
                            activity.fetchSeries();
                        }

                        EditText editText = activity.findViewById(R.id.search_by);
                        editText.setOnEditorActionListener(new EditorActionHandler(activity, 7));
                        editText.addTextChangedListener(activity.searchWatcher);

                    } else {
                        activity.updateEmptyView();
                    }
                }
                break;
            default:
                if (!activity.isFinishing()) {
                    // A page is handled only while isLoading is FALSE; once an empty page sets it
                    // to true, later results are ignored.
                    if (Boolean.FALSE.equals(activity.isLoading)) {
                        activity.progressBar.setVisibility(View.GONE);

                        if (success.equals("1")) {
                            if (!list.isEmpty()) {
                                activity.items.addAll(list);
                                // currentPage advances only for a page that brought items.
                                activity.currentPage++;

                                // While isReady is false no adapter exists yet, so the first page
                                // builds one and marks it ready.
                                if (Boolean.FALSE.equals(activity.isReady)) {
                                    activity.paginator = new StreamAdapter(activity, activity.items, new SeriesListCallback(activity, 3));
                                    activity.mainRecycler.setAdapter(activity.paginator);
                                    activity.updateEmptyView();
                                    activity.isReady = true;
                                } else {
                                    // Later pages reuse the existing adapter and notify it at the
                                    // new last index of the grown list.
                                    activity.paginator.notifyItemInserted(activity.items.size() - 1);
                                }

                            } else {
                                activity.isLoading = true;
                                activity.updateEmptyView();
                            }
                        } else {
                            activity.updateEmptyView();
                        }

                        // isEnabled is cleared after every handled result, whether it succeeded,
                        // came back empty or failed.
                        activity.isEnabled = false;
                    }
                }
                break;
        }
    }
}
