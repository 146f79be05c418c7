/*
 * Runs one deferred step for a screen, chosen by kind, with target as the object that step acts on
 * and files holding extracted streams for the trailer kinds. Kinds 4 and 6 reset the screen's
 * paging state before loading a category. If that category's name is locked, they open the
 * ApiClient PIN dialog first, and a correct password comes back through refresh() or a
 * SeriesListCallback. The trailer kinds pass the first stream to PlayerSingleURLActivity. All
 * fields are final, so reposting an instance repeats the same step.
 */
package actions;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import helpers.ToastHelper;
import api.ApiClient;
import app.handlers.ChannelCallback;
import app.handlers.DetailsVideoExtractor;
import app.handlers.FilterScrollListener;
import app.handlers.MovieCallback;
import app.handlers.SeriesListCallback;
import app.handlers.SeriesLoadCallback;
import app.handlers.TrailerExtractorTask;
import app.task.ContentLoadTask;
import app.task.LoadSeriesTask;
import app.ui.listeners.OnSeriesLoadListener;
import bravovik.lite.R;
import bravovik.lite.activity.FilterActivity;
import bravovik.lite.activity.FilterPlaylistActivity;
import bravovik.lite.activity.LiveTvActivity;
import bravovik.lite.activity.MovieActivity;
import bravovik.lite.activity.PlayerEpisodesActivity;
import bravovik.lite.activity.PlayerSingleURLActivity;
import bravovik.lite.activity.PlaylistLiveTvActivity;
import bravovik.lite.activity.PlaylistMovieActivity;
import bravovik.lite.activity.SeriesActivity;
import bravovik.lite.activity.SettingFormatActivity;
import bravovik.lite.activity.SettingUIActivity;
import utils.DeviceUtils;

/**
 * A Runnable posted to a Handler, switched on its kind:
 * 4 load the chosen LiveTv category (position), 6 the same for Series;
 * 7 / 8 play the first extracted movie / series trailer stream (target = the extractor, files = the streams);
 * 9, 10, 12, 14, 16, 17, 20 load the next page (target = the FilterScrollListener);
 * 11, 13, 19 start the first category load of LiveTv, Movie, Series; 15 play the next episode;
 * 21, 23 end the save feedback of SettingFormatActivity / SettingUIActivity.
 * As the PIN-dialog callback of kind 4 it loads the unlocked LiveTv category.
 */
public class DelayedAction implements Runnable, OnSeriesLoadListener {

    /**
     * Selects the branch in run(); a value with no case, such as 5, 18 or 22, makes run() do
     * nothing, and refresh() acts only on 4.
     */
    public final int kind;
    /**
     * Index into the screen's category list, read only by kinds 4 and 6; the other constructors
     * leave it 0.
     */
    public final int position;
    /**
     * Cast to a different class in each branch, so a target that does not match its kind fails
     * with a ClassCastException when run() executes.
     */
    public final Object target;
    /**
     * Set only by the extractor constructor and read as a SparseArray by playTrailer; it is null
     * for every other construction.
     */
    public final Object files;

    /**
     * For steps that need only their target: position stays 0 and files stays null.
     */
    public DelayedAction(int kind, Object target) {
        this(0, kind, target, null);
    }

    /**
     * For kinds 7 and 8: the extractor becomes target and files carries its extracted streams.
     */
    public DelayedAction(Object extractor, int kind, Object files) {
        this(0, kind, extractor, files);
    }

    /**
     * For kinds 4 and 6; it is told apart from the two-argument constructor by its extra leading
     * int, the category position.
     */
    public DelayedAction(int position, int kind, Object activity) {
        this(position, kind, activity, null);
    }

    private DelayedAction(int position, int kind, Object target, Object files) {
        this.kind = kind;
        this.position = position;
        this.target = target;
        this.files = files;
    }

    @Override
    public void run() {
        // Each case returns at once, so exactly one step runs per call.
        switch (kind) {
            case 4: {
                // Mirror of PlaylistLiveTvRefreshRunnable: restart paging, then the lock check.
                LiveTvActivity activity = (LiveTvActivity) target;
                // Clearing the three flags and setting pageNumber to 1 makes the fetch that
                // follows begin from the first page of the new category.
                activity.isLoading = Boolean.FALSE;
                activity.isRefreshing = Boolean.FALSE;
                activity.isEmpty = Boolean.FALSE;
                activity.pageNumber = 1;
                // The lock is checked on the name at position, but the PIN dialog is given
                // selectedCategoryIndex. Passing this as the callback means a correct password
                // ends in refresh(), which fetches the channels.
                if (DeviceUtils.isLocked(activity.channels.get(position).name)) {
                    new ApiClient(activity, activity.selectedCategoryIndex, this);
                } else {
                    activity.fetchChannels();
                }
                return;
            }
            case 6: {
                SeriesActivity activity = (SeriesActivity) target;
                activity.isLoading = Boolean.FALSE;
                activity.isReady = Boolean.FALSE;
                activity.isEnabled = Boolean.FALSE;
                activity.currentPage = 1;
                if (DeviceUtils.isLocked(activity.seriesList.get(position).name)) {
                    // Unlike kind 4, the unlock goes to a SeriesListCallback rather than back to
                    // this object.
                    new ApiClient(activity, activity.selectedIndex, new SeriesListCallback(activity, 2));
                } else {
                    activity.fetchSeries();
                }
                return;
            }
            case 7: {
                TrailerExtractorTask extractor = (TrailerExtractorTask) target;
                // Kind 7 titles the player with the movie name; kind 8 below uses the series name.
                playTrailer(extractor.activity, extractor.activity.movieName);
                return;
            }
            case 8: {
                DetailsVideoExtractor extractor = (DetailsVideoExtractor) target;
                playTrailer(extractor.activity, extractor.activity.seriesName);
                return;
            }
            // Paging kinds: target is the FilterScrollListener, and its activity field is cast to
            // the screen that owns it, so the listener must be attached to a screen of the
            // matching class.
            case 9:
                ((FilterActivity) ((FilterScrollListener) target).activity).loadData();
                return;
            case 10:
                ((FilterPlaylistActivity) ((FilterScrollListener) target).activity).fetchPlaylists();
                return;
            case 11: {
                LiveTvActivity activity = (LiveTvActivity) target;
                // Kinds 11, 13 and 19 start each screen's first load in a task, each with a
                // callback of variant 0.
                new ContentLoadTask(activity, "live", new ChannelCallback(activity, 0)).execute();
                return;
            }
            case 12:
                ((LiveTvActivity) ((FilterScrollListener) target).activity).fetchChannels();
                return;
            case 13: {
                MovieActivity activity = (MovieActivity) target;
                new ContentLoadTask(activity, "movie", new MovieCallback(activity, 0)).execute();
                return;
            }
            case 14:
                ((MovieActivity) ((FilterScrollListener) target).activity).fetchMovies();
                return;
            case 15:
                ((PlayerEpisodesActivity) target).playNextEpisode();
                return;
            case 16:
                ((PlaylistLiveTvActivity) ((FilterScrollListener) target).activity).loadData();
                return;
            case 17:
                ((PlaylistMovieActivity) ((FilterScrollListener) target).activity).loadData();
                return;
            case 19: {
                SeriesActivity activity = (SeriesActivity) target;
                new LoadSeriesTask(activity, new SeriesLoadCallback(activity, 0)).execute();
                return;
            }
            case 20:
                ((SeriesActivity) ((FilterScrollListener) target).activity).fetchSeries();
                return;
            case 21: {
                SettingFormatActivity activity = (SettingFormatActivity) target;
                // Hides the progress bar and shows the card again, ending the save feedback, then
                // confirms with a long toast.
                activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
                activity.findViewById(R.id.card_layout).setVisibility(View.VISIBLE);
                ToastHelper.show(activity, "Save Data", Toast.LENGTH_LONG);
                return;
            }
            case 23: {
                SettingUIActivity activity = (SettingUIActivity) target;
                activity.findViewById(R.id.ed_settings_save).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.ed_settings_banner).setVisibility(View.GONE);
                ToastHelper.show(activity, "Save Data", Toast.LENGTH_LONG);
                return;
            }
            // Unknown kinds fall through here and nothing happens.
            default:
        }
    }

    /** Kind 4 as the PIN-dialog callback: the category was unlocked. */
    @Override
    public void refresh() {
        // Only kind 4 hands itself to the PIN dialog, so other kinds ignore a refresh call.
        if (kind == 4) {
            ((LiveTvActivity) target).fetchChannels();
        }
    }

    /** Plays the first extracted stream (its URL is the element's text). */
    private void playTrailer(Activity activity, String title) {
        SparseArray streams = (SparseArray) files;
        // With null or no streams, the user gets a short toast and no player starts.
        if (streams == null || streams.size() == 0) {
            ToastHelper.show(activity, "No YouTube trailer available", Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(activity, PlayerSingleURLActivity.class);
        intent.putExtra("channel_title", title);
        // valueAt(0) is the entry with the smallest key, and String.valueOf turns a null element
        // into the text "null".
        intent.putExtra("channel_url", String.valueOf(streams.valueAt(0)));
        activity.startActivity(intent);
    }
}
