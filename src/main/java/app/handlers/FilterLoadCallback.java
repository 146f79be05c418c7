/*
 * Receives the start and end of the filter screen's two kinds of network load and writes the
 * results into that screen's fields. Kind 0 loads categories: it shows and dismisses a progress
 * dialog, builds the category adapter, starts the first item load and wires up the search box. Any
 * other kind loads one page of items: it appends to itemList, advances page, and clears the
 * isLoading flag that FilterScrollListener kind 0 sets before asking for more.
 */
package app.handlers;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import app.adapter.ChannelAdapter;
import model.CategoryItem;
import listener.LoadCallback;
import listener.OnSearchErrorListener;
import app.list.ItemAdapter;
import bravovik.lite.R;
import bravovik.lite.activity.FilterActivity;

public final class FilterLoadCallback implements LoadCallback, OnSearchErrorListener {

    public final int kind;
    public final FilterActivity activity;

    public FilterLoadCallback(FilterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onRequestStarted() {
        switch (this.kind) {
            case 0 -> activity.progressDialog.show();
            default -> {
                // The loading view replaces the empty view only for the first page. Once items are
                // on screen, later pages load without hiding them.
                if (activity.itemList.isEmpty()) {
                    activity.loadingView.setVisibility(View.VISIBLE);
                    activity.emptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onRequestFinished(String success, ArrayList result) {
        switch (this.kind) {
            case 0 -> {
                activity.progressDialog.dismiss();
                if (!activity.isFinishing()) {
                    // Status "1" with at least one category is the only success path, and success
                    // must not be null or equals throws. Three fixed entries, ids "01" to "03", go
                    // first, so the first fetched category sits at index 3. For example, results A
                    // and B give favourite, recent, historical, A, B, and selectedCategoryId, the
                    // adapter's selected position and selectedIndex all point at A before loadData
                    // runs.
                    if (success.equals("1") && !result.isEmpty()) {
                        activity.categoryList.add(new CategoryItem("01", activity.getString(R.string.favourite_title)));
                        activity.categoryList.add(new CategoryItem("02", activity.getString(R.string.recently_watched_title)));
                        activity.categoryList.add(new CategoryItem("03", activity.getString(R.string.historical_title)));
                        activity.categoryList.addAll(result);
                        activity.selectedCategoryId = ((CategoryItem) result.get(0)).id;
                        activity.categoryAdapter = new ChannelAdapter(activity, activity.categoryList, new FilterResultListener(activity));
                        activity.categoryRecycler.setAdapter(activity.categoryAdapter);
                        activity.categoryAdapter.setSelectedPosition(3);
                        activity.selectedIndex = 3;
                        activity.loadData();

                        EditText editText = activity.findViewById(R.id.filter_edit_text);
                        editText.setOnEditorActionListener(new EditorActionHandler(activity, 0));
                        editText.addTextChangedListener(activity.searchWatcher);
                    } else {
                        activity.setEmpty();
                    }
                }
            }
            default -> {
                if (!activity.isFinishing()) {
                    // Once isOver is true, a late result is dropped without touching the views or
                    // isLoading.
                    if (Boolean.FALSE.equals(activity.isOver)) {
                        activity.loadingView.setVisibility(View.GONE);
                        if (success.equals("1")) {
                            if (!result.isEmpty()) {
                                activity.itemList.addAll(result);
                                activity.page++;

                                // isScroll false marks the first page. The adapter is created only
                                // then; later pages notify the existing one.
                                if (Boolean.FALSE.equals(activity.isScroll)) {
                                    activity.itemAdapter = new ItemAdapter(activity, activity.itemList, new FilterResultListener(activity));
                                    activity.itemRecycler.setAdapter(activity.itemAdapter);
                                    activity.isScroll = true;
                                    activity.setEmpty();
                                } else {
                                    activity.itemAdapter.notifyItemInserted(activity.itemList.size() - 1);
                                }
                            } else {
                                // An empty page marks the end of the list, which stops
                                // FilterScrollListener kind 0 from asking for more.
                                activity.isOver = true;
                                activity.setEmpty();
                            }
                        } else {
                            activity.setEmpty();
                        }
                        // Cleared for every handled result, whether it succeeded or failed, so
                        // scrolling can request again.
                        activity.isLoading = false;
                    }
                }
            }
        }
    }
}
