/*
 * Receives the results of the live playlist's two loads. Action 0 handles the category list: it
 * fills the category strip, selects the first entry and starts loading its streams. Any other
 * action handles one page of streams: it appends to results, advances page and creates the stream
 * adapter on the first page. The activity fields loading, showEmptyState, page and hasError carry
 * paging state between calls and are reset by PlaylistLiveTvRefreshRunnable when the category
 * changes.
 */
package app.handlers;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import app.adapter.ChannelAdapter;
import api.ApiClient;
import model.CategoryItem;
import app.ui.listeners.LoadCallback;
import app.ui.listeners.OnSearchErrorListener;
import utils.DeviceUtils;
import app.views.StreamAdapter;
import bravovik.lite.R;
import bravovik.lite.activity.PlaylistLiveTvActivity;

public final class PlaylistLiveTvLoadCallback implements LoadCallback, OnSearchErrorListener {
    public final int action;
    public final PlaylistLiveTvActivity activity;


    public PlaylistLiveTvLoadCallback(PlaylistLiveTvActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // app.ui.listeners.OnSearchErrorListener
    public final void onStart() {
        switch (action) {


            case 0: {

                // The category load blocks the screen with a dialog, which onResult dismisses.
                activity.dialog.show();
                break;

            }

            default: {
                // The spinner appears only before the first page of a category, while results are
                // still empty; later pages load without it.
                if (activity.results.isEmpty()) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.emptyContainer.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Override // app.ui.listeners.LoadCallback
    public final void onResult(final String str, ArrayList arrayList) {
 switch (action) {


     case 0: {

         // The dialog is dismissed before the finishing check, so it does not outlive a closing
         // activity.
         activity.dialog.dismiss();

         if (!activity.isFinishing()) {

             // A status of "1" with at least one row counts as success; anything else goes to
             // updateEmptyView.
             if (str.equals("1") && !arrayList.isEmpty()) {

                 activity.items.addAll(arrayList);

                 activity.categoryId = ((CategoryItem) arrayList.get(0)).id;

                 activity.adapter = new ChannelAdapter(activity, activity.items, new PlaylistLiveTvCallback(activity, 2));

                 activity.categoryRecyclerView.setAdapter(activity.adapter);

                 activity.adapter.setSelectedPosition(0);

                 // Entries are appended, so items.get(0) equals arrayList.get(0) only if items
                 // started empty. This assignment is the one that stays.
                 activity.categoryId = ((CategoryItem) activity.items.get(0)).id;

                 activity.selectedIndex = 0;

                 // A locked first category goes through ApiClient with callback action 3, whose
                 // refresh() calls loadData. An unlocked one loads at once.
                 if (DeviceUtils.isLockedCategory(((CategoryItem) activity.items.get(0)).id)) {

                     new ApiClient(activity, activity.selectedIndex, new PlaylistLiveTvCallback(activity, 3));

                 } else {

                     activity.loadData();

                 }

                 // The search field is wired only after categories exist, so a search cannot run
                 // against an empty strip.
                 EditText search = (EditText) activity.findViewById(R.id.et_search_playlist);

                 search.setOnEditorActionListener(new EditorActionHandler(activity, 4));

                 search.addTextChangedListener(activity.searchWatcher);

             } else {

                 activity.updateEmptyView();

             }

         }

         break;
     }



     default: {

         // loading TRUE means an earlier page came back empty, and results arriving after that are
         // ignored until a category change resets it.
         if (!activity.isFinishing() && Boolean.FALSE.equals(activity.loading)) {

             activity.progressBar.setVisibility(View.GONE);

             if (str.equals("1")) {

                 if (!arrayList.isEmpty()) {

                     activity.results.addAll(arrayList);

                     // The worked sequence is as follows. A first page of 20 rows gives results 20
                     // and page 2. The next 20 give 40, page 3 and notifyItemInserted(39). An
                     // empty page then sets loading TRUE.
                     activity.page++;

                     // showEmptyState FALSE means no adapter has been attached for this category
                     // yet. The first non-empty page builds a StreamAdapter with callback action
                     // 4, and later pages only notify the existing one.
                     if (Boolean.FALSE.equals(activity.showEmptyState)) {

                         activity.loader = new StreamAdapter(activity, activity.results, new PlaylistLiveTvCallback(activity, 4));

                         activity.recyclerView.setAdapter(activity.loader);
                         activity.showEmptyState = Boolean.TRUE;

                         activity.updateEmptyView();

                     } else {

                         // Only the last index of the grown list is reported as inserted.
                         activity.loader.notifyItemInserted(activity.results.size() - 1);

                     }

                 } else {

                     activity.loading = Boolean.TRUE;

                     activity.updateEmptyView();

                 }

             } else {

                 activity.updateEmptyView();

             }

             // Any handled result clears hasError, whether it held rows or not.
             activity.hasError = Boolean.FALSE;

         }

         break;
     }
 }

    }
}
