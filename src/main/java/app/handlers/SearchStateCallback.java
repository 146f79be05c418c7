/*
 * Drives the search screen through one search: onStart shows the progress bar and hides the result
 * frame and list, and onEnd shows the outcome. In onEnd, status "1" with items binds them to
 * list_search, while an empty result or any other status shows a toast and calls updateViewState
 * with TRUE. The mode only decides the adapter and the callback behind each tap. Mode 0 wires taps
 * to series details and mode 1 to movie details or the playlist player, both with StreamAdapter.
 * Any other mode uses ItemAdapter. The three branches are otherwise the same.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapter.IndexCallback;
import app.adapter.OnItemClickListener;
import app.adapter.StreamAdapter;
import app.list.ItemAdapter;
import listeners.OnSearchDataListener;
import listeners.OnSearchErrorListener;
import listeners.OnSearchStateListener;
import helpers.ToastHelper;
import bravovik.lite.R;
import bravovik.lite.activity.SearchActivity;

public final class SearchStateCallback implements OnSearchStateListener, OnSearchDataListener, OnSearchErrorListener {

    /**
     * 0 and 1 select the StreamAdapter overloads below, and every other value selects ItemAdapter.
     */
    public final int mode;
    public final SearchActivity activity;

    public SearchStateCallback(SearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.progress_bar.setVisibility(View.VISIBLE);
        activity.frame.setVisibility(View.GONE);
        activity.list_search.setVisibility(View.GONE);
    }

    @Override
    public final void onEnd(String status, ArrayList items) {
        switch (mode) {
            case 0:
                // The progress bar is hidden before the finishing check, so it goes away even if
                // the results are then ignored.
                activity.progress_bar.setVisibility(View.GONE);
                if (!activity.isFinishing()){
                    if (status.equals("1")) {
                        if (items.isEmpty()) {
                            // TRUE is passed for both empty and failed searches, and FALSE only
                            // when a list is bound.
                            activity.updateViewState(Boolean.TRUE);
                            ToastHelper.show(activity, activity.getString(R.string.no_channel_found), Toast.LENGTH_SHORT);
                        } else {
                            // The cast to OnItemClickListener selects the constructor that routes
                            // taps to onItemClick, which opens series details and expects
                            // EpisodeInfo items.
                            StreamAdapter adapter = new StreamAdapter((AppCompatActivity) activity, (List) items, (OnItemClickListener) new SearchResultListener(activity, items));
                            activity.list_search.setAdapter(adapter);
                            activity.updateViewState(Boolean.FALSE);
                        }
                    } else {
                        ToastHelper.show(activity, activity.getString(R.string.failed_to_search_channel), Toast.LENGTH_SHORT);
                        activity.updateViewState(Boolean.TRUE);
                    }
                }
                break;
            case 1:
                activity.progress_bar.setVisibility(View.GONE);
                if (!activity.isFinishing()){
                    if (status.equals("1")) {
                        if (items.isEmpty()) {
                            activity.updateViewState(Boolean.TRUE);
                            ToastHelper.show(activity, activity.getString(R.string.no_channel_found), Toast.LENGTH_SHORT);
                        } else {
                            // Casting to IndexCallback instead routes taps to onIndexChanged,
                            // which expects ChannelItem2 items.
                            StreamAdapter adapter = new StreamAdapter((AppCompatActivity) activity, (List) items, (IndexCallback) new SearchResultListener(activity, items));
                            activity.list_search.setAdapter(adapter);
                            activity.updateViewState(Boolean.FALSE);
                        }
                    } else {
                        ToastHelper.show(activity, activity.getString(R.string.failed_to_search_channel), Toast.LENGTH_SHORT);
                        activity.updateViewState(Boolean.TRUE);
                    }
                }
                break;
            default:
                activity.progress_bar.setVisibility(View.GONE);
                if (!activity.isFinishing()){
                    if (status.equals("1")) {
                        if (items.isEmpty()) {
                            activity.updateViewState(Boolean.TRUE);
                            ToastHelper.show(activity, activity.getString(R.string.no_channel_found), Toast.LENGTH_SHORT);
                        } else {
                            // Here the listener is passed without a cast, so the ItemAdapter
                            // constructor decides which of its callbacks is used.
                            ItemAdapter adapter = new ItemAdapter(activity, items, new SearchResultListener(activity, items));
                            activity.list_search.setAdapter(adapter);
                            activity.updateViewState(Boolean.FALSE);
                        }
                    } else {
                        ToastHelper.show(activity, activity.getString(R.string.failed_to_search_channel), Toast.LENGTH_SHORT);
                        activity.updateViewState(Boolean.TRUE);
                    }
                }
                break;
        }
    }
}
