/*
 * Steps the movie player through three resize modes, one per tap of the resize button. Action 0
 * sets mode 3 and shows "Full Scree", 1 sets mode 4 and shows Zoom, and any other value sets mode
 * 0 and shows Fit. After each change the surface and layout are refreshed and the button is given
 * the activity's listener for the following mode. Taps therefore cycle fit, full screen, zoom,
 * fit.
 */
package app.handlers;

import android.view.View;

import utils.DeviceUtils;
import bravovik.lite.activity.PlayerMovieActivity;

public final class PlayerMovieResizeClickListener implements View.OnClickListener {
    public final int action;
    public final PlayerMovieActivity activity;

    public PlayerMovieResizeClickListener(PlayerMovieActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
switch (action) {
    case 0: {
        activity.playerView.setResizeMode(3);
        activity.player.refreshSurface();
        activity.playerView.refreshLayout();
        DeviceUtils.showMessage(activity.playerView, "Full Scree");
        // Swapping in zoomListener makes the next tap move on to mode 4 rather than repeat this
        // one.
        activity.resizeButton.setOnClickListener(activity.zoomListener);
        break;
    }

            case 1: {
                activity.playerView.setResizeMode(4);
                activity.player.refreshSurface();
                activity.playerView.refreshLayout();
                DeviceUtils.showMessage(activity.playerView, "Zoom");
                activity.resizeButton.setOnClickListener(activity.fitListener);
                return;
            }
    default: {
        activity.playerView.setResizeMode(0);

        activity.player.refreshSurface();

        activity.playerView.refreshLayout();

        DeviceUtils.showMessage(activity.playerView, "Fit");

        activity.resizeButton.setOnClickListener(activity.fullScreenListener);
        break;
    }
}
    }
}
