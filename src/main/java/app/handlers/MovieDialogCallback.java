package app.handlers;

import android.content.Intent;

import app.ui.listeners.OnEpisodeSelectListener;
import bravovik.lite.activity.DetailsMovieActivity;
import bravovik.lite.activity.MovieActivity;
import model.ChannelItem2;

/**
 * The movie grid's item opener (the callback of MovieActivity.dialogLoader): opens the details of the movie at
 * that position of the shown list.
 */
public final class MovieDialogCallback implements OnEpisodeSelectListener {

    public final MovieActivity activity;
    public final int mode;

    public MovieDialogCallback(MovieActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onItemSelected2(int position) {
        ChannelItem2 movie = (ChannelItem2) activity.filteredMovies.get(position);
        Intent intent = new Intent(activity, DetailsMovieActivity.class);
        intent.putExtra("stream_id", movie.id);
        intent.putExtra("stream_name", movie.name);
        intent.putExtra("stream_icon", movie.icon);
        intent.putExtra("stream_rating", movie.rating);
        activity.startActivity(intent);
    }
}
