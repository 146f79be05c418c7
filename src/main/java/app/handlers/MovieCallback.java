/*
 * Receives load events for the movie screen: type 0 handles the category list and any other type
 * handles pages of movies. A category result gets three fixed entries in front of it and is shown
 * in an adapter with the first loaded category selected. That category's movies are then fetched
 * or sent to ApiClient, and the search box is wired. Each movie page is appended to
 * filteredMovies, and the activity's isLoading and isRefreshing flags decide whether results are
 * kept and whether the adapter is built or only updated.
 */
package app.handlers;

import android.view.View;
import android.widget.EditText;

import app.adapter.ChannelAdapter;
import app.adapter.StreamAdapter;
import api.ApiClient;
import app.callback.LoadCallback;
import app.callback.OnSearchDataListener;
import model.CategoryItem;
import utils.DeviceUtils;
import bravovik.lite.R;
import bravovik.lite.activity.MovieActivity;

import java.util.ArrayList;

public final class MovieCallback implements LoadCallback, OnSearchDataListener {

    /**
     * 0 selects the category branches, and every other value selects the movie-page branches.
     */
    public final int type;
    public final MovieActivity activity;

    public MovieCallback(MovieActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onLoadStarted() {
        int i = type;
        MovieActivity movieActivity = activity;
        switch (i) {
            case 0:
                movieActivity.dialog.show();
                return;
            default:
                // Progress shows only while no movie is listed yet, so later pages load without
                // the spinner and the empty view changing.
                if (movieActivity.filteredMovies.isEmpty()) {
                    movieActivity.progressBar.setVisibility(View.VISIBLE);
                    movieActivity.emptyView.setVisibility(View.GONE);
                }
                return;
        }
    }

    @Override
    public final void onLoadResult(String str, ArrayList arrayList) {
        int i = type;
        MovieActivity movieActivity = activity;
        switch (i) {
            case 0:
                movieActivity.dialog.dismiss();
                if (!movieActivity.isFinishing()) {
                    // Status "1" with at least one category is the only success case, and any
                    // other status or an empty list goes to updateEmptyState.
                    if (str.equals("1") && !arrayList.isEmpty()) {
                        movieActivity.movies.add(new CategoryItem("01", movieActivity.getString(R.string.category_favourites)));
                        movieActivity.movies.add(new CategoryItem("02", movieActivity.getString(R.string.category_recent)));
                        movieActivity.movies.add(new CategoryItem("03", movieActivity.getString(R.string.category_history)));
                        movieActivity.movies.addAll(arrayList);
                        // The three fixed entries take positions 0 to 2, so position 3 used below
                        // holds arrayList.get(0), the same category whose id is stored here.
                        movieActivity.selectedCategoryId = ((CategoryItem) arrayList.get(0)).id;
                        movieActivity.movieAdapter = new ChannelAdapter(movieActivity, movieActivity.movies, new ItemCallback(movieActivity, 2));
                        movieActivity.categoryRecyclerView.setAdapter(movieActivity.movieAdapter);
                        movieActivity.movieAdapter.setSelectedPosition(3);
                        movieActivity.selectedCategoryIndex = 3;
                        // A category whose name DeviceUtils reports as locked goes to ApiClient
                        // with ItemCallback type 3 instead of being fetched directly.
                        if (DeviceUtils.isLocked(((CategoryItem) movieActivity.movies.get(3)).name)) {
                            new ApiClient(movieActivity, movieActivity.selectedCategoryIndex, new ItemCallback(movieActivity, 3));
                        } else {
                            movieActivity.fetchMovies();
                        }
                        final EditText editText = movieActivity.findViewById(R.id.edtSearch);
                        editText.setOnEditorActionListener(new EditorActionHandler(movieActivity, 3));
                        editText.addTextChangedListener(movieActivity.searchWatcher);
                        return;
                    }
                    movieActivity.updateEmptyState();
                    return;
                }
                return;
            default:
                if (!movieActivity.isFinishing()) {
                    // Boolean.FALSE.equals is false for both TRUE and null, so results are ignored
                    // once isLoading is TRUE, and also while it has never been set.
                    if (Boolean.FALSE.equals(movieActivity.isLoading)) {
                        movieActivity.progressBar.setVisibility(View.GONE);
                        if (str.equals("1")) {
                            if (!arrayList.isEmpty()) {
                                movieActivity.pageNumber++;
                                movieActivity.filteredMovies.addAll(arrayList);
                                // isRefreshing TRUE marks that the StreamAdapter already exists,
                                // so later pages only notify it instead of rebuilding it.
                                if (Boolean.FALSE.equals(movieActivity.isRefreshing)) {
                                    movieActivity.streamAdapter = new StreamAdapter(movieActivity, movieActivity.filteredMovies, new ItemCallback(movieActivity, 4));
                                    movieActivity.movieRecyclerView.setAdapter(movieActivity.streamAdapter);
                                    movieActivity.isRefreshing = Boolean.TRUE;
                                    movieActivity.updateEmptyState();
                                } else {
                                    movieActivity.streamAdapter.notifyItemInserted(movieActivity.filteredMovies.size() - 1);
                                }
                            } else {
                                // An empty successful page sets isLoading to TRUE, which makes the
                                // guard above drop every later result.
                                movieActivity.isLoading = Boolean.TRUE;
                                movieActivity.updateEmptyState();
                            }
                        } else {
                            movieActivity.updateEmptyState();
                        }
                        movieActivity.isEmpty = false;
                    }
                    return;
                }
                return;
        }
    }
}
