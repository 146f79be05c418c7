/*
 * Action 0 starts a StreamLoader in mode 4 whose results reach PlaylistLiveTvLoadCallback with
 * action 0, the category-list path. Any other action reselects the current category through
 * selectCategory(selectedIndex).
 */
package app.handlers;

import app.task.StreamLoader;
import bravovik.lite.activity.PlaylistLiveTvActivity;

public final class PlaylistLiveTvLoadRunnable implements Runnable {
    public final int action;
    public final PlaylistLiveTvActivity activity;

    public PlaylistLiveTvLoadRunnable(PlaylistLiveTvActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
switch (action) {


    case 0: {

        int i = PlaylistLiveTvActivity.DEFAULT_POSITION;


        // execute gets an empty argument array; the mode and callback travel through the
        // constructor.
        new StreamLoader(activity, 4, new PlaylistLiveTvLoadCallback(activity, 0)).execute(new String[0]);


        break;
    }


    default:

        activity.selectCategory(activity.selectedIndex);

        break;
}
    }
}
