/*
 * Handles the movie playlist screen's buttons. Action 0 closes the screen, 1 opens a ConfirmDialog
 * in mode 2 whose callback is a PlaylistMovieCallback with action 1, and any other value opens
 * SearchActivity with page MoviePlaylist.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import components.ConfirmDialog;
import bravovik.lite.activity.PlaylistMovieActivity;
import bravovik.lite.activity.SearchActivity;

public final class PlaylistMovieClickListener implements View.OnClickListener {
    public final int action;
    public final PlaylistMovieActivity activity;

    public PlaylistMovieClickListener(PlaylistMovieActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
switch (action) {
    case 0: {
        int i = PlaylistMovieActivity.DEFAULT_POSITION;

        activity.finish();
        break;
    }
    case 1: {
        int i2 = PlaylistMovieActivity.DEFAULT_POSITION;
        new ConfirmDialog(activity, 2, new PlaylistMovieCallback(activity, 1));
        return;
    }

    default:
        int i = PlaylistMovieActivity.DEFAULT_POSITION;
        PlaylistMovieActivity playlistMovieActivity = activity;
        Intent intent = new Intent(playlistMovieActivity, SearchActivity.class);
        // The live playlist screen sends LivePlaylist under this same page key.
        intent.putExtra("page", "MoviePlaylist");
        playlistMovieActivity.startActivity(intent);
        break;
    }
    }
}
