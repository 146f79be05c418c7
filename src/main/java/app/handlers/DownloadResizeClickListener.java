/*
 * Applies one video resize mode to the download player screen on each click, chosen by the index
 * given at construction: 0 sets mode 3, 1 sets mode 4, and any other value sets mode 0. After the
 * surface and layout are refreshed and a short message names the mode, the resize button's click
 * listener is replaced with one of three listeners the activity stores. So the mode that the next
 * click applies depends on which instance the activity keeps in that field.
 */
package app.handlers;

import android.view.View;

import utils.DeviceUtils;
import bravovik.lite.activity.PlayerDownloadActivity;

public final class DownloadResizeClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick, and every value other than 0 and 1 falls into the Fit branch.
     */
    public final int index;
    public final PlayerDownloadActivity activity;

    public DownloadResizeClickListener(PlayerDownloadActivity playerDownloadActivity, int i) {
        this.index = i;
        this.activity = playerDownloadActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = index;
        PlayerDownloadActivity playerDownloadActivity = activity;
        // The default branch comes first in the source but acts only on indexes other than 0 and
        // 1.
        switch (i) {
            default:
                playerDownloadActivity.playerView.setResizeMode(0);
                // refreshSurface() on the player and refreshLayout() on the view follow every mode change, in all three
                // branches.
                playerDownloadActivity.player.refreshSurface();
                playerDownloadActivity.playerView.refreshLayout();
                DeviceUtils.showMessage(playerDownloadActivity.playerView, "Fit");
                playerDownloadActivity.resizeButton.setOnClickListener(playerDownloadActivity.fitListener);
                return;
            case 0:
                playerDownloadActivity.playerView.setResizeMode(3);
                playerDownloadActivity.player.refreshSurface();
                playerDownloadActivity.playerView.refreshLayout();
                DeviceUtils.showMessage(playerDownloadActivity.playerView, "Full Scree");
                playerDownloadActivity.resizeButton.setOnClickListener(playerDownloadActivity.fillListener);
                return;
            case 1:
                playerDownloadActivity.playerView.setResizeMode(4);
                playerDownloadActivity.player.refreshSurface();
                playerDownloadActivity.playerView.refreshLayout();
                DeviceUtils.showMessage(playerDownloadActivity.playerView, "Zoom");
                playerDownloadActivity.resizeButton.setOnClickListener(playerDownloadActivity.zoomListener);
        }
    }
}
