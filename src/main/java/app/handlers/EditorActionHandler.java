/*
 * Handles the keyboard action key for the search boxes of eight screens, picked by the int kind
 * given at construction: 0 filter, 1 filter playlist, 2 live TV, 3 movie, 4 playlist live TV, 5
 * playlist movie, 6 search, and any other value the series screen. On the search action each
 * branch hides the soft keyboard of the focused view. Only the search screen then starts a search
 * itself. FilterLoadCallback attaches kind 0 to the filter screen's edit text once its categories
 * have loaded.
 */
package app.handlers;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.nemosofts.AppCompatActivity;

import java.util.Objects;

import bravovik.lite.activity.FilterActivity;
import bravovik.lite.activity.FilterPlaylistActivity;
import bravovik.lite.activity.LiveTvActivity;
import bravovik.lite.activity.MovieActivity;
import bravovik.lite.activity.PlaylistLiveTvActivity;
import bravovik.lite.activity.PlaylistMovieActivity;
import bravovik.lite.activity.SearchActivity;
import bravovik.lite.activity.SeriesActivity;

public final class EditorActionHandler implements TextView.OnEditorActionListener {

    /**
     * Chooses the branch in onEditorAction. It must match the runtime class of activity, or the
     * cast in that branch throws ClassCastException.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public EditorActionHandler(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Arrow cases do not fall through, so exactly one branch runs per call. In every branch,
        // action codes other than IME_ACTION_SEARCH do nothing here apart from the shared return
        // value.
        switch (this.kind) {
            case 0 -> {
                FilterActivity filterActivity = (FilterActivity) activity;
                int typeAll = FilterActivity.DEFAULT_TYPE_ALL;
                // The keyboard is closed using the window token of the view that has focus now.
                // requireNonNull throws NullPointerException if nothing in the activity is
                // focused. HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with
                // SHOW_FORCED.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) filterActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(Objects.requireNonNull(filterActivity.getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            case 1 -> {
                FilterPlaylistActivity filterPlaylistActivity = (FilterPlaylistActivity) activity;
                int typeAll = FilterPlaylistActivity.DEFAULT_TYPE_ALL;
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) filterPlaylistActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(Objects.requireNonNull(filterPlaylistActivity.getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            case 2 -> {
                LiveTvActivity liveTvActivity = (LiveTvActivity) activity;
                int typeAll = LiveTvActivity.DEFAULT_TYPE_ALL;
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) liveTvActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(Objects.requireNonNull(liveTvActivity.getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            case 3 -> {
                MovieActivity movieActivity = (MovieActivity) activity;
                int typeAll = MovieActivity.DEFAULT_TYPE_ALL;
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) movieActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(Objects.requireNonNull(movieActivity.getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            case 4 -> {
                PlaylistLiveTvActivity playlistLiveTvActivity = (PlaylistLiveTvActivity) activity;
                int position = PlaylistLiveTvActivity.DEFAULT_POSITION;
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) playlistLiveTvActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(Objects.requireNonNull(playlistLiveTvActivity.getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            case 5 -> {
                PlaylistMovieActivity playlistMovieActivity = (PlaylistMovieActivity) activity;
                int position = PlaylistMovieActivity.DEFAULT_POSITION;
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) playlistMovieActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(Objects.requireNonNull(playlistMovieActivity.getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            case 6 -> {
                SearchActivity searchActivity = (SearchActivity) activity;
                int mode = SearchActivity.DEFAULT_MODE;
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) searchActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(Objects.requireNonNull(searchActivity.getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Runs after the keyboard is hidden. Only this branch starts work beyond
                    // closing the keyboard.
                    searchActivity.performSearch();
                }
            }
            // Catches kind 7 and every unlisted value, including negative ones, so any kind
            // outside 0 to 6 is treated as the series screen.
            default -> {
                SeriesActivity seriesActivity = (SeriesActivity) activity;
                int value = SeriesActivity.DEFAULT_VALUE;
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) seriesActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(Objects.requireNonNull(seriesActivity.getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // Returning true for every action code marks the action consumed, so the framework skips
        // its own default handling, such as moving focus to the next field.
        return true;
    }
}
