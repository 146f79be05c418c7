/*
 * Sets the episodes player's resize mode on each click from the index given at construction: 0
 * gives mode 3, 1 gives mode 4, and any other value gives mode 0. Each click refreshes the player
 * surface and the view layout and shows the mode's name. It then installs one of the activity's
 * stored listeners on toggleButton, so whichever listener that field holds decides the next
 * click's mode.
 */
package app.handlers;

import android.view.View;

import utils.DeviceUtils;
import bravovik.lite.activity.PlayerEpisodesActivity;

public final class EpisodesResizeClickListener implements View.OnClickListener {

    /**
     * Any value other than 0 or 1 selects the Fit branch, which is mode 0.
     */
    public final int index;
    public final PlayerEpisodesActivity activity;

    public EpisodesResizeClickListener(PlayerEpisodesActivity playerEpisodesActivity, int i) {
        this.index = i;
        this.activity = playerEpisodesActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = index;
        PlayerEpisodesActivity playerEpisodesActivity = activity;
        switch (i) {
            default:
                playerEpisodesActivity.playerView.setResizeMode(0);
                // refreshSurface() on the player and refreshLayout() on the view follow every mode change, before the
                // message is shown.
                playerEpisodesActivity.player.refreshSurface();
                playerEpisodesActivity.playerView.refreshLayout();
                DeviceUtils.showMessage(playerEpisodesActivity.playerView, "Fit");
                // In all three branches the new listener goes on toggleButton, and each branch
                // uses a different activity field.
                playerEpisodesActivity.toggleButton.setOnClickListener(playerEpisodesActivity.lockClickListener);
                return;
            case 0:
                playerEpisodesActivity.playerView.setResizeMode(3);
                playerEpisodesActivity.player.refreshSurface();
                playerEpisodesActivity.playerView.refreshLayout();
                DeviceUtils.showMessage(playerEpisodesActivity.playerView, "Full Scree");
                playerEpisodesActivity.toggleButton.setOnClickListener(playerEpisodesActivity.quickSeekClickListener);
                return;
            case 1:
                playerEpisodesActivity.playerView.setResizeMode(4);
                playerEpisodesActivity.player.refreshSurface();
                playerEpisodesActivity.playerView.refreshLayout();
                DeviceUtils.showMessage(playerEpisodesActivity.playerView, "Zoom");
                playerEpisodesActivity.toggleButton.setOnClickListener(playerEpisodesActivity.controlClickListener);
        }
    }
}
