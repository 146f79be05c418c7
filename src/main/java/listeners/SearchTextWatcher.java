package listeners;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import bravovik.lite.activity.FilterActivity;
import bravovik.lite.activity.FilterPlaylistActivity;
import bravovik.lite.activity.LiveTvActivity;
import bravovik.lite.activity.MovieActivity;
import bravovik.lite.activity.PlaylistLiveTvActivity;
import bravovik.lite.activity.PlaylistMovieActivity;
import bravovik.lite.activity.SeriesActivity;

/**
 * The search box of a list screen: keeps only the grid items whose name contains the typed text, and brings
 * the whole list back when the text is cleared. Modes: 3 FilterPlaylist, 4 LiveTv, 5 Movie, 6 PlaylistLiveTv,
 * 7 PlaylistMovie, 8 Series, 9 FilterActivity. Built before onCreate, so the constructor touches no view.
 */
public final class SearchTextWatcher implements TextWatcher {

    public final int mode;
    public final Activity activity;
    /** The list as loaded while a filter is applied, else null. */
    public ArrayList full;
    /** What the filter last left in the screen's list. */
    public ArrayList shown;

    public SearchTextWatcher(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString().trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty() && full == null) {
            return;
        }
        switch (mode) {
            case 3: {
                FilterPlaylistActivity screen = (FilterPlaylistActivity) activity;
                filter(screen.filteredItems, screen.playlistTask, query);
                screen.updateEmptyState();
                return;
            }
            case 4: {
                LiveTvActivity screen = (LiveTvActivity) activity;
                filter(screen.filteredChannels, screen.channelTask, query);
                screen.updateEmptyState();
                return;
            }
            case 5: {
                MovieActivity screen = (MovieActivity) activity;
                filter(screen.filteredMovies, screen.streamAdapter, query);
                screen.updateEmptyState();
                return;
            }
            case 6: {
                PlaylistLiveTvActivity screen = (PlaylistLiveTvActivity) activity;
                filter(screen.results, screen.loader, query);
                screen.updateEmptyView();
                return;
            }
            case 7: {
                PlaylistMovieActivity screen = (PlaylistMovieActivity) activity;
                filter(screen.results, screen.loader, query);
                screen.updateEmptyView();
                return;
            }
            case 8: {
                SeriesActivity screen = (SeriesActivity) activity;
                filter(screen.items, screen.paginator, query);
                screen.updateEmptyView();
                return;
            }
            default: {
                FilterActivity screen = (FilterActivity) activity;
                filter(screen.itemList, screen.itemAdapter, query);
                screen.setEmpty();
            }
        }
    }

    private void filter(List list, RecyclerView.Adapter adapter, String query) {
        if (full == null) {
            full = new ArrayList(list);
        } else if (!list.equals(shown)) {
            // The screen changed its list meanwhile: a page was appended, or another category loaded.
            if (list.size() >= shown.size() && list.subList(0, shown.size()).equals(shown)) {
                full.addAll(list.subList(shown.size(), list.size()));
            } else {
                full = new ArrayList(list);
            }
        }
        list.clear();
        for (Object item : full) {
            if (name(item).toLowerCase(Locale.ROOT).contains(query)) {
                list.add(item);
            }
        }
        shown = new ArrayList(list);
        if (query.isEmpty()) {
            full = null;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Every list model has a public name field. */
    private static String name(Object item) {
        try {
            return String.valueOf(item.getClass().getField("name").get(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }
}
