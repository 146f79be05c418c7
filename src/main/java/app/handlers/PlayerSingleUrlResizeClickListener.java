/*
 * Steps the single-URL player through three resize modes, one per tap of the resize button. Action
 * 0 sets mode 3 and shows "Full Scree", 1 sets mode 4 and shows Zoom, and any other value sets
 * mode 0 and shows Fit. Each step refreshes the surface and layout and hands the button the
 * activity's listener for the next mode. Taps therefore cycle fit, full screen, zoom, fit.
 */
package app.handlers;

import android.view.View;

import utils.DeviceUtils;
import bravovik.lite.activity.PlayerSingleURLActivity;

public final class PlayerSingleUrlResizeClickListener implements View.OnClickListener {
    public final int action;
    public final PlayerSingleURLActivity activity;

    public PlayerSingleUrlResizeClickListener(PlayerSingleURLActivity activity, int action) {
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
        // The listener swap is what moves the cycle on; the next tap runs zoomListener.
        activity.resizeButton.setOnClickListener(activity.zoomListener);
        return;
    }


    case 1: {
        activity.playerView.setResizeMode(4);
        activity.player.refreshSurface();
        activity.playerView.refreshLayout();
        DeviceUtils.showMessage(activity.playerView, "Zoom");
        activity.resizeButton.setOnClickListener(activity.fitListener);
        return;
    }

     default:

    activity.playerView.setResizeMode(0);

    activity.player.refreshSurface();

    activity.playerView.refreshLayout();

    DeviceUtils.showMessage(activity.playerView, "Fit");

    activity.resizeButton.setOnClickListener(activity.fullScreenListener);
    break;
}
    }
}
