/*
 * Answers callbacks for FilterActivity. refresh reloads the current category. A page change loads
 * a new category only when it differs from the selected one. Selecting an item returns that
 * stream's id as stream_id with RESULT_OK and closes the activity.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;

import app.adapter.ItemClickListener;
import app.adapter.PositionCallback;
import app.ui.listeners.OnSeriesLoadListener;
import model.StreamItem;
import bravovik.lite.activity.FilterActivity;

public final class FilterResultListener implements OnSeriesLoadListener, ItemClickListener, PositionCallback {

    public final FilterActivity activity;

    public FilterResultListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        activity.loadCategory(activity.selectedCategory);
    }

    @Override
    public void onItemSelected(int position) {
        Intent intent = new Intent();
        // The position indexes activity.streams, so it must match the list the caller displays.
        intent.putExtra("stream_id", ((StreamItem) activity.streams.get(position)).streamId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the page that is already shown does nothing, which avoids a redundant reload.
        if (activity.selectedCategory != position) {
            activity.loadCategory(position);
        }
    }
}
