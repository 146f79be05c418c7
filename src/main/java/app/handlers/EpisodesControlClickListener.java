package app.handlers;

import android.view.View;

import java.net.CookieManager;

import androidx.media3.ui.PlayerControlView;
import bravovik.lite.activity.PlayerEpisodesActivity;

/**
 * Index 0 plays the next episode and index 1 acts like back. Any other index calls hide() on the
 * player view's controller, if it is set, and then opens backHandler.
 */
public final class EpisodesControlClickListener implements View.OnClickListener {

    public final int index;
    public final PlayerEpisodesActivity activity;

    public EpisodesControlClickListener(PlayerEpisodesActivity playerEpisodesActivity, int i) {
        this.index = i;
        this.activity = playerEpisodesActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = index;
        PlayerEpisodesActivity playerEpisodesActivity = activity;
        switch (i) {
            default:
                PlayerControlView controllerView = playerEpisodesActivity.playerView.controller;
                // controller may be null, so hide() is called only when it is set. backHandler opens either
                // way.
                if (controllerView != null) {
                    controllerView.hide();
                }
                playerEpisodesActivity.backHandler.open();
                return;
            case 1:
                CookieManager cookieManager2 = PlayerEpisodesActivity.cookieManager;
                playerEpisodesActivity.onBackPressed();
                return;
            case 0:
                CookieManager cookieManager3 = PlayerEpisodesActivity.cookieManager;
                playerEpisodesActivity.playNextEpisode();
        }
    }
}
