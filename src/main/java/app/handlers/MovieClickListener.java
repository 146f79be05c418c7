package app.handlers;

import android.content.Intent;
import android.view.View;

import bravovik.lite.activity.MovieActivity;
import bravovik.lite.activity.SearchActivity;
import components.ConfirmDialog;

/**
 * Toolbar actions of the movie screen: 0 closes it, 1 opens the sort dialog (type 2, movie_order), any other value
 * opens the movie search.
 */
public final class MovieClickListener implements View.OnClickListener {

    public final MovieActivity activity;
    public final int mode;

    public MovieClickListener(MovieActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                new ConfirmDialog(activity, 2, new ItemCallback(activity, 1));
                return;
            default:
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("page", "Movie");
                activity.startActivity(intent);
        }
    }
}
