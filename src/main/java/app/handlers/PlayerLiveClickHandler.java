/*
 * Dispatches the live player's buttons by action. Action 0 retries playback, 1 toggles play and
 * pause, and 2 toggles the current channel in the fav_live table. Action 3 opens the multi-screen
 * view, 4 and 5 step to the previous and next channel, 6 acts as back, and any other value swaps
 * the controls for the info panel. The current channel is read as LiveQueue.streams at
 * LiveQueue.position, static state filled by the playlist screen before the player starts.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.net.CookieManager;

import app.data.LiveQueue;
import app.model.LiveStream;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerControlView;
import bravovik.lite.R;
import bravovik.lite.activity.MultipleScreenActivity;
import bravovik.lite.activity.PlayerLiveActivity;

public final class PlayerLiveClickHandler implements View.OnClickListener {
    public final int action;
    public final PlayerLiveActivity activity;

    public PlayerLiveClickHandler(PlayerLiveActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
switch (action) {
    case 0: {
        // The error view is hidden and the spinner shown before playStream, so the retry is
        // visible at once.
        activity.errorView.setVisibility(View.GONE);
        activity.progressView.setVisibility(View.VISIBLE);
        activity.playStream();
        break;
    }

            case 1: {

                ExoPlayer pc = activity.player;
                // The new play state is the opposite of isPlaying: a playing stream gets
                // playWhenReady false, and a paused one gets true.
                pc.setPlayWhenReady(!pc.isPlaying());
                // The icon comes from isPlaying read right after the change, showing the pause
                // icon when the player reports playing.
                activity.playPauseButton.setImageResource(Boolean.TRUE.equals(Boolean.valueOf(activity.player.isPlaying())) ? R.drawable.ic_pause : R.drawable.ic_play);
                break;
            }

            case 2: {
                // Favourite state is looked up by stream id in fav_live. An existing row is
                // deleted; otherwise the stream is added, with 0 as the third argument.
                if (Boolean.TRUE.equals(activity.dbHelper.exists("fav_live", ((LiveStream) LiveQueue.streams.get(LiveQueue.position)).streamId))) {
                    String streamId = ((LiveStream) LiveQueue.streams.get(LiveQueue.position)).streamId;
                    try {
                        if (Boolean.TRUE.equals(activity.dbHelper.exists("fav_live", streamId))) {
                            activity.dbHelper.database.delete("fav_live", "stream_id=?", new String[]{streamId});
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.favouriteButton.setImageResource(R.drawable.ic_favorite_border);
                    Toast.makeText(activity, activity.getString(R.string.fav_removed), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    activity.dbHelper.add("fav_live", (LiveStream) LiveQueue.streams.get(LiveQueue.position), 0);
                    activity.favouriteButton.setImageResource(R.drawable.ic_favorite);
                    Toast.makeText(activity, activity.getString(R.string.fav_added), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            case 3: {
                CookieManager cookieManager = PlayerLiveActivity.cookieManager;
                Intent intent = new Intent(activity, MultipleScreenActivity.class);
                // MultipleScreenActivity receives is_player true and the current stream id, and
                // this player is then finished.
                intent.putExtra("is_player", true);
                intent.putExtra("stream_id", ((LiveStream) LiveQueue.streams.get(LiveQueue.position)).streamId);
                activity.startActivity(intent);
                activity.finish();
                return;
            }

case 4: {

        CookieManager cookieManager = PlayerLiveActivity.cookieManager;
        activity.playPrevious();
        break;
    }


            case 5: {
                CookieManager cookieManager = PlayerLiveActivity.cookieManager;
                activity.playNext();
                return;
            }

            case 6: {
                CookieManager cookieManager = PlayerLiveActivity.cookieManager;
                activity.onBackPressed();
                return;
            }

    default: {
        // The controller may be null, so it is hidden only when present; the info panel is shown
        // either way.
        PlayerControlView controls = activity.playerView.controller;
        if (controls != null) {
            controls.hide();
        }
        activity.infoPanel.show();
        break;
    }
}
    }
}
