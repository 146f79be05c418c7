package app.handlers;

import android.content.Intent;

import app.adapter.ItemClickListener;
import app.adapter.OnItemClickListener;
import model.EpisodeInfo;
import app.ui.listeners.LoadListener;
import app.ui.listeners.OnSeriesLoadListener;
import bravovik.lite.activity.DetailsSeriesActivity;
import bravovik.lite.activity.SeriesActivity;

/**
 * All callbacks act on the activity's current list and category. Mode 0 (the sort dialog) reloads the
 * category from its first page on refresh(); the other modes load the next page.
 */
public final class SeriesListCallback implements OnSeriesLoadListener, ItemClickListener, LoadListener, OnItemClickListener {

    public final int mode;
    public final SeriesActivity activity;

    public SeriesListCallback(SeriesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void refresh() {
        if (mode == 0) {
            onReload();
            return;
        }
        activity.fetchSeries();
    }

    @Override
    public final void onItemClick(int position) {
        Intent seriesIntent = new Intent(activity, DetailsSeriesActivity.class);
        // Position indexes activity.items, whose elements must be EpisodeInfo.
        seriesIntent.putExtra("series_id", ((EpisodeInfo) activity.items.get(position)).id);
        seriesIntent.putExtra("series_name", ((EpisodeInfo) activity.items.get(position)).name);
        seriesIntent.putExtra("series_rating", ((EpisodeInfo) activity.items.get(position)).rating);
        seriesIntent.putExtra("series_cover", ((EpisodeInfo) activity.items.get(position)).cover);
        activity.startActivity(seriesIntent);
    }

    @Override
    public final void onReload() {
        // Reloads by re-selecting the current category. Unlike onPageSelected, it skips the
        // same-index check.
        activity.selectCategory(activity.selectedIndex);
    }

    @Override
    public final void onPageSelected(int position) {
        // Tapping the already selected category does nothing, which avoids a redundant reload.
        if (activity.selectedIndex != position) {
            activity.selectCategory(position);
        }
    }
}
