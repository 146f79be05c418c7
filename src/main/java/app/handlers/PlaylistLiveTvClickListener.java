/*
 * Handles the live playlist screen's buttons. Action 0 closes the screen, 1 opens a ConfirmDialog
 * in mode 1, and any other value opens SearchActivity.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import components.ConfirmDialog;
import bravovik.lite.activity.PlaylistLiveTvActivity;
import bravovik.lite.activity.SearchActivity;

public final class PlaylistLiveTvClickListener implements View.OnClickListener {
    public final int action;
    public final PlaylistLiveTvActivity activity;

    public PlaylistLiveTvClickListener(PlaylistLiveTvActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
switch (action) {


 case 0: {

        int i = PlaylistLiveTvActivity.DEFAULT_POSITION;


        activity.finish();

        break;
    }

            case 1: {
                int i2 = PlaylistLiveTvActivity.DEFAULT_POSITION;
                // The dialog's callback runs with action 1, which reloads the list through
                // refresh().
                new ConfirmDialog(activity, 1, new PlaylistLiveTvCallback(activity, 1));
                return;
            }
default: {

        int i = PlaylistLiveTvActivity.DEFAULT_POSITION;

        Intent intent = new Intent(activity, SearchActivity.class);

        // The page extra is LivePlaylist here; the movie playlist screen sends MoviePlaylist under
        // the same key.
        intent.putExtra("page", "LivePlaylist");

        activity.startActivity(intent);

        break;
    }

}
    }
}
