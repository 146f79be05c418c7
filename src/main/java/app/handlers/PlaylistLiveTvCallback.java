/*
 * Routes callbacks from the live playlist screen's adapters, dialogs and lookups back into
 * PlaylistLiveTvActivity. A category page selection and a reload are posted to a Handler as
 * runnables instead of running in place. Choosing a channel copies the activity's current results
 * into the static LiveQueue before PlayerLiveActivity starts.
 */
package app.handlers;

import android.content.Intent;
import android.os.Handler;

import app.adapter.ItemClickListener;
import app.adapter.PositionCallback;
import app.data.LiveQueue;
import app.ui.listeners.OnEpisodeSelectListener;
import app.ui.listeners.LoadListener;
import app.ui.listeners.OnSeriesLoadListener;
import bravovik.lite.activity.PlayerLiveActivity;
import bravovik.lite.activity.PlaylistLiveTvActivity;

/**
 * One object serves several listener interfaces. The action matters only in refresh(), where
 * action 1 (the sort dialog) reloads the category from page 1 and every other value loads a page.
 */
public final class PlaylistLiveTvCallback implements OnEpisodeSelectListener, OnSeriesLoadListener, ItemClickListener, LoadListener, PositionCallback {
    public final int action;
    public final PlaylistLiveTvActivity activity;

    public PlaylistLiveTvCallback(PlaylistLiveTvActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // app.ui.listeners.OnSeriesLoadListener
    public final void refresh() {
switch (action) {
    case 1: {
        // The sort dialog: the current category again from page 1, in the new order.
        activity.selectCategory(activity.selectedIndex);
        break;
    }
    // Action 3 is handed to ApiClient for a locked first category, and action 5 for a locked
    // category switch. Both load streams through loadData, action 5 by way of the default branch.
    case 3: {
        int i = PlaylistLiveTvActivity.DEFAULT_POSITION;
        activity.loadData();
        break;
    }
    default: {
        int i = PlaylistLiveTvActivity.DEFAULT_POSITION;
        activity.loadData();
        break;
    }
}
    }

    @Override // app.adapter.ItemClickListener
    public final void onPageSelected(int pos) {
        int i = PlaylistLiveTvActivity.DEFAULT_POSITION;
        // Posting with zero delay runs selectCategory(pos) from the looper of the thread that
        // created the Handler, after the current callback returns rather than inside it.
        new Handler().postDelayed(new PlaylistLiveTvRefreshRunnable(activity, pos, 0), 0L);
    }

    @Override // app.ui.listeners.LoadListener
    public final void onReload() {
        int i = PlaylistLiveTvActivity.DEFAULT_POSITION;
        // PlaylistLiveTvLoadRunnable with action 1 reselects the current selectedIndex once the
        // post runs.
        new Handler().postDelayed(new PlaylistLiveTvLoadRunnable(activity, 1), 0L);
    }

    @Override // app.ui.listeners.OnEpisodeSelectListener
    public final void onItemSelected2(int pos) {
         int i = PlaylistLiveTvActivity.DEFAULT_POSITION;

         Intent intent = new Intent(activity, PlayerLiveActivity.class);

         // pos indexes into results, which are copied below. PlayerLiveClickHandler reads the
         // channel at this position from LiveQueue.
         LiveQueue.position = pos;

         // The queue is replaced rather than appended to, so the player sees only this screen's
         // list.
         if (!LiveQueue.streams.isEmpty()) {

             LiveQueue.streams.clear();

         }

         LiveQueue.streams.addAll(activity.results);

         activity.startActivity(intent);
    }

    @Override // app.adapter.PositionCallback
    public final void onItemSelected(int pos) {
        activity.networkHelper.selectPosition(pos);
    }

}
