/*
 * Paging trigger shared by seven list screens, picked by kind: 0 filter, 1 filter playlist, 2 live
 * TV, 3 movie, 4 playlist live TV, 5 playlist movie, and any other value series. When
 * PaginationScrollListener calls checkState, the branch for that screen tests its flags. If a load
 * may start, it sets a guard flag and posts a DelayedAction with a screen-specific code on the
 * current thread's Looper. The guard is set before the post, so repeated scroll callbacks cannot
 * post the same load twice.
 */
package app.handlers;

import android.os.Handler;

import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import actions.DelayedAction;
import pagination.PaginationScrollListener;
import bravovik.lite.activity.FilterActivity;
import bravovik.lite.activity.FilterPlaylistActivity;
import bravovik.lite.activity.LiveTvActivity;
import bravovik.lite.activity.MovieActivity;
import bravovik.lite.activity.PlaylistLiveTvActivity;
import bravovik.lite.activity.PlaylistMovieActivity;
import bravovik.lite.activity.SeriesActivity;

public final class FilterScrollListener extends PaginationScrollListener {

    public final int kind;
    public final AppCompatActivity activity;

    /**
     * Resets paging to page 0 with loading true. visibleThreshold is set to the grid's span count,
     * so a 4-column grid uses a threshold of 4 items.
     */
    public FilterScrollListener(AppCompatActivity activity, GridLayoutManager layoutManager, int kind) {
        this.kind = kind;
        this.activity = activity;
        currentPage = 0;
        previousTotalItemCount = 0;
        loading = true;
        this.layoutManager = layoutManager;
        visibleThreshold = layoutManager.getSpanCount();
    }

    @Override
    public final void checkState() {
        switch (this.kind) {
            case 0 -> {
                FilterActivity filterActivity = (FilterActivity) activity;
                // Filter, live TV and movie screens page only while selectedPosition is 0, and the
                // series screen uses pageOffset 0 the same way. Boolean.TRUE.equals on the
                // comparison gives just the comparison's result.
                if (Boolean.TRUE.equals(filterActivity.selectedPosition == 0)) {
                    // FilterLoadCallback sets isOver on an empty page and clears isLoading after
                    // each handled page result. So this branch posts at most one load at a time
                    // and none after the end.
                    if (Boolean.FALSE.equals(filterActivity.isOver) && Boolean.FALSE.equals(filterActivity.isLoading)) { // not isList end & not loading
                        filterActivity.isLoading = true;
                        Handler handle = new Handler();
                        handle.postDelayed(new DelayedAction(9, this), 0);
                    }
                }
            }
            case 1 -> {
                FilterPlaylistActivity filterPlaylistActivity = (FilterPlaylistActivity) activity;
                if (Boolean.FALSE.equals(filterPlaylistActivity.isLoading)) {
                    // Here isEmpty, not isLoading, is the flag this listener sets before posting.
                    // Branches 2 to 6 use isEmpty, hasError or isEnabled in the same role.
                    if (Boolean.FALSE.equals(filterPlaylistActivity.isEmpty)) {
                        filterPlaylistActivity.isEmpty = true;
                        Handler handle = new Handler();
                        handle.postDelayed(new DelayedAction(10, this), 0);
                    }
                }
            }
            case 2 -> {
                LiveTvActivity liveTvActivity = (LiveTvActivity) activity;
                if (Boolean.TRUE.equals(liveTvActivity.selectedPosition == 0)) {
                    if (Boolean.FALSE.equals(liveTvActivity.isLoading)) { // not isList end & not loading
                        if (Boolean.FALSE.equals(liveTvActivity.isEmpty)) {
                            liveTvActivity.isEmpty = true;
                            Handler handle = new Handler();
                            handle.postDelayed(new DelayedAction(12, this), 0);
                        }
                    }
                }
            }
            case 3 -> {
                MovieActivity movieActivity = (MovieActivity) activity;
                if (Boolean.TRUE.equals(movieActivity.selectedPosition == 0)) {
                    if (Boolean.FALSE.equals(movieActivity.isLoading)) { // not isList end & not loading
                        if (Boolean.FALSE.equals(movieActivity.isEmpty)) {
                            movieActivity.isEmpty = true;
                            Handler handle = new Handler();
                            handle.postDelayed(new DelayedAction(14, this), 0);
                        }
                    }
                }
            }
            case 4 -> {
                PlaylistLiveTvActivity playlistLiveTvActivity = (PlaylistLiveTvActivity) activity;
                // The two playlist screens check no selected position. They page whenever loading
                // and hasError are both false.
                if (Boolean.FALSE.equals(playlistLiveTvActivity.loading)) { // not isList end & not loading
                    if (Boolean.FALSE.equals(playlistLiveTvActivity.hasError)) {
                        playlistLiveTvActivity.hasError = true;
                        Handler handle = new Handler();
                        handle.postDelayed(new DelayedAction(16, this), 0);
                    }
                }
            }
            case 5 -> {
                PlaylistMovieActivity playlistMovieActivity = (PlaylistMovieActivity) activity;
                if (Boolean.FALSE.equals(playlistMovieActivity.loading)) { // not isList end & not loading
                    if (Boolean.FALSE.equals(playlistMovieActivity.hasError)) {
                        playlistMovieActivity.hasError = true;
                        Handler handle = new Handler();
                        handle.postDelayed(new DelayedAction(17, this), 0);
                    }
                }
            }
            // Any kind other than 0 to 5 reaches this branch, and the cast throws
            // ClassCastException unless activity is a SeriesActivity.
            default -> {
                SeriesActivity seriesActivity = (SeriesActivity) activity;
                if (Boolean.TRUE.equals(seriesActivity.pageOffset == 0)) {
                    if (Boolean.FALSE.equals(seriesActivity.isLoading)) { // not isList end & not loading
                        if (Boolean.FALSE.equals(seriesActivity.isEnabled)) {
                            seriesActivity.isEnabled = true;
                            Handler handle = new Handler();
                            handle.postDelayed(new DelayedAction(20, this), 0);
                        }
                    }
                }
            }
        }
    }
}
