package app.handlers;

import api.ApiClient;
import app.adapter.IndexCallback;
import app.adapter.ItemClickListener;
import app.ui.listeners.OnSeriesLoadListener;
import bravovik.lite.activity.MovieActivity;
import model.CategoryItem;
import utils.DeviceUtils;

/**
 * MovieActivity's callbacks by kind: 1 the sort dialog (reload the current category), 2 a category tap,
 * 3 the PIN dialog of a locked category (load it), 4 a movie tap (opened through dialogLoader).
 */
public final class ItemCallback implements ItemClickListener, OnSeriesLoadListener, IndexCallback {

    public final MovieActivity activity;
    public final int kind;

    public ItemCallback(MovieActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        if (position != activity.selectedCategoryIndex) {
            select(position);
        }
    }

    @Override
    public void refresh() {
        if (kind == 3) {
            activity.fetchMovies();
        } else {
            select(activity.selectedCategoryIndex);
        }
    }

    @Override
    public void onIndexChanged(int position) {
        activity.dialogLoader.selectPosition(position);
    }

    /** Shows the category at position from its first page (after the PIN when it is locked). */
    private void select(int position) {
        MovieActivity a = activity;
        if (position < 0 || position >= a.movies.size()) {
            return;
        }
        CategoryItem category = (CategoryItem) a.movies.get(position);
        a.selectedCategoryIndex = position;
        a.selectedCategoryId = category.id;
        a.movieAdapter.setSelectedPosition(position);
        if (a.loadTask != null) {
            a.loadTask.cancel(true);
        }
        a.filteredMovies.clear();
        if (a.streamAdapter != null) {
            a.streamAdapter.notifyDataSetChanged();
        }
        a.isLoading = Boolean.FALSE;
        a.isRefreshing = Boolean.FALSE;
        a.isEmpty = Boolean.FALSE;
        a.pageNumber = 1;
        if (DeviceUtils.isLocked(category.name)) {
            new ApiClient(a, position, new ItemCallback(a, 3));
        } else {
            a.fetchMovies();
        }
    }
}
