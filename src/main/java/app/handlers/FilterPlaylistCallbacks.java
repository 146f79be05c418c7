/*
 * Callbacks for the filter playlist screen. One object serves a sort dialog, reloads, item taps
 * and group taps, and the int kind changes only what refresh does. Reloads and group taps are
 * deferred with a zero-delay Handler post, which runs them on a later pass of the calling thread's
 * Looper. new Handler() needs that thread to have a Looper.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import app.adapter.ItemClickListener;
import app.adapter.PositionCallback;
import app.ui.listeners.LoadListener;
import app.ui.listeners.OnSeriesLoadListener;
import model.StreamItem;
import bravovik.lite.activity.FilterPlaylistActivity;

public final class FilterPlaylistCallbacks implements OnSeriesLoadListener, ItemClickListener, LoadListener, PositionCallback {

    public final int kind;
    public final FilterPlaylistActivity activity;

    public FilterPlaylistCallbacks(FilterPlaylistActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kind 0 (the sort dialog) reselects the group, so it loads again from page 1 in the new order;
     * every other kind loads the next page.
     */
    @Override
    public final void refresh() {
        switch (this.kind) {
            case 0 -> {
                int i = FilterPlaylistActivity.DEFAULT_TYPE_ALL;
                activity.selectPlaylist(activity.selectedPosition);
            }
            default -> {
                int i = FilterPlaylistActivity.DEFAULT_TYPE_ALL;
                activity.fetchPlaylists();
            }
        }
    }

    @Override
    public final void onReload() {
        int i = FilterPlaylistActivity.DEFAULT_TYPE_ALL;
        Handler handle = new Handler();
        // FilterPlaylistRunnable kind 1 reselects selectedPosition, which loads that group again.
        handle.postDelayed(new FilterPlaylistRunnable(activity, 1), 0);
    }

    @Override
    public final void onItemSelected(int position) {
        int i = FilterPlaylistActivity.DEFAULT_TYPE_ALL;
        // Returns the chosen item's streamId to the caller as the stream_id extra with RESULT_OK,
        // then closes the screen. position indexes filteredItems.
        Intent intent = new Intent();
        intent.putExtra("stream_id", ((StreamItem) activity.filteredItems.get(position)).streamId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * A group tap is handled on a later loop pass by ItemSelectRunnable kind 1.
     */
    @Override
    public final void onPageSelected(int position) {
        int i = FilterPlaylistActivity.DEFAULT_TYPE_ALL;
        Handler handle = new Handler();
        handle.postDelayed(new ItemSelectRunnable(activity, position, 1), 0);
    }
}
