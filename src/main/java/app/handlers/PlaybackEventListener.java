/*
 * Mirrors the player state of one multi-screen tile onto that tile's views. When the tile's player
 * becomes ready, its error view, default logo and channel icon are shown and its progress bar is
 * hidden, and buffering shows the progress bar. When the player fails, the tile's player is
 * released and its field cleared, the tile goes back to its add view, and the error message
 * appears in a toast. The player fields are shared with RemoveLongClickListener, which clears them
 * in a similar way on a long press.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import java.util.List;

import bravovik.lite.R;
import bravovik.lite.activity.MultipleScreenActivity;

/**
 * Player listener for one tile of the multi-screen grid. Only onPlayerStateChanged and onPlayerError
 * do anything; every other callback is empty. Index 0, 1 and 2 map to tiles 1, 2 and 3, and any other
 * index maps to tile 4. This differs from RemoveLongClickListener, where index 0 means tile 2.
 */
public final class PlaybackEventListener implements Player.Listener {

    /**
     * Chooses the tile, and the listener never checks which player raised an event, so it always
     * acts on the tile that this value names.
     */
    public final int index;
    /**
     * The activity owns the players, progress bars, icons and add views that every branch reads
     * and writes.
     */
    public final MultipleScreenActivity activity;

    public PlaybackEventListener(MultipleScreenActivity screenActivity, int i) {
        this.index = i;
        this.activity = screenActivity;
    }

    @Override
    public final void C(boolean z) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
    }

    @Override
    public final void F(h0.U_2 mediaItemInfo) {
    }

    @Override
    public final void J(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
    }

    @Override
    public final void onPositionDiscontinuity(int i, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2) {
    }

    /**
     * This callback is empty here, whereas PlayerEventListener uses it to drive setKeepScreenOn on
     * its single-player screens.
     */
    @Override
    public final void onIsPlayingChanged(boolean z) {
    }

    @Override
    public final void a(int i) {
    }

    @Override
    public final void b(int i) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void e(int i) {
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
    }

    @Override
    public final void g(boolean z) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void i(h0.n0_2 timelineInfo) {
    }

    @Override
    public final void j(boolean z) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override
    public final void onCues(List list) {
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    @Override
    public final void p(h0.m_2 playerErrorInfo) {
    }

    /**
     * In Media3, state 2 is buffering and state 3 is ready, and states 1 (idle) and 4 (ended)
     * change nothing here, so the progress bar stays as it was.
     */
    @Override
    public final void onPlayerStateChanged(int playbackState, boolean playWhenReady) {

        int i = index;
        MultipleScreenActivity screenActivity = activity;
        switch (i) {
            default:
                // The logo ids are offset by one from the tile number: tile 4 uses
                // w3_default_logo, tile 3 uses w2, tile 2 uses w1 and tile 1 uses w_default_logo.
                if (playbackState == 3) {
                    screenActivity.findViewById(R.id.player_view4_error).setVisibility(View.VISIBLE);
                    screenActivity.findViewById(R.id.w3_default_logo).setVisibility(View.VISIBLE);
                    screenActivity.iconView4.setVisibility(View.VISIBLE);
                }
                // For example, buffering (2) followed by ready (3) first shows progress4 and then
                // hides it, and the ready state also shows the three views above.
                if (playbackState == 3) {
                    screenActivity.progress4.setVisibility(View.GONE);
                } else if (playbackState == 2) {
                    screenActivity.progress4.setVisibility(View.VISIBLE);
                }
                return;
            case 2:
                if (playbackState == 3) {
                    screenActivity.findViewById(R.id.player_view3_error).setVisibility(View.VISIBLE);
                    screenActivity.iconView3.setVisibility(View.VISIBLE);
                    screenActivity.findViewById(R.id.w2_default_logo).setVisibility(View.VISIBLE);
                }
                if (playbackState == 3) {
                    screenActivity.progress3.setVisibility(View.GONE);
                } else if (playbackState == 2) {
                    screenActivity.progress3.setVisibility(View.VISIBLE);
                }
                return;
            case 1:
                if (playbackState == 3) {
                    screenActivity.findViewById(R.id.player_view2_error).setVisibility(View.VISIBLE);
                    screenActivity.findViewById(R.id.w1_default_logo).setVisibility(View.VISIBLE);
                    screenActivity.iconView2.setVisibility(View.VISIBLE);
                }
                if (playbackState == 3) {
                    screenActivity.progress2.setVisibility(View.GONE);
                } else if (playbackState == 2) {
                    screenActivity.progress2.setVisibility(View.VISIBLE);
                }
                return;
            case 0:
                if (playbackState == 3) {
                    screenActivity.findViewById(R.id.player_view1_error).setVisibility(View.VISIBLE);
                    screenActivity.findViewById(R.id.w_default_logo).setVisibility(View.VISIBLE);
                    screenActivity.iconView1.setVisibility(View.VISIBLE);
                    // Only tile 1 clears isFirstLoad, and only when it reaches ready.
                    screenActivity.isFirstLoad = false;
                }
                if (playbackState == 3) {
                    screenActivity.progress1.setVisibility(View.GONE);
                } else if (playbackState == 2) {
                    screenActivity.progress1.setVisibility(View.VISIBLE);
                }
                return;
        }
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackError) {
    }

    @Override
    public final void onVolumeChanged(float f) {
    }

    @Override
    public final void x(int i) {
    }

    @Override
    public final void y(j0.c_2 deviceVolume) {
    }

    /**
     * Each branch undoes what the ready state showed: the error view goes INVISIBLE rather than
     * GONE, so it keeps its layout space, while the logo goes GONE.
     */
    @Override
    public final void onPlayerError(PlaybackException playbackError) {
        int i = index;
        MultipleScreenActivity screenActivity = activity;
        switch (i) {
            default:
                // The null check lets a repeated error, or one after a long-press removal, skip
                // releasing a player that is already gone while still resetting the views.
                if (screenActivity.player4 != null) {
                    // The player gets setPlayWhenReady(false), then stop(), then release(), in this
                    // order, before the reference is dropped.
                    screenActivity.player4.setPlayWhenReady(false);
                    screenActivity.player4.stop();
                    screenActivity.player4.release();
                    screenActivity.player4 = null;
                }
                screenActivity.progress4.setVisibility(View.GONE);
                // addView4 becomes visible again, just as it does after a long-press removal.
                screenActivity.addView4.setVisibility(View.VISIBLE);
                screenActivity.findViewById(R.id.player_view4_error).setVisibility(View.INVISIBLE);
                screenActivity.findViewById(R.id.w3_default_logo).setVisibility(View.GONE);
                // The toast text comes from the PlaybackException's getMessage(), and the toast is
                // shown on every error whether or not a player was released.
                Toast.makeText(screenActivity, playbackError.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            // Tile 3 goes through the same steps with player3, progress3, addView3 and
            // w2_default_logo.
            case 2:
                if (screenActivity.player3 != null) {
                    screenActivity.player3.setPlayWhenReady(false);
                    screenActivity.player3.stop();
                    screenActivity.player3.release();
                    screenActivity.player3 = null;
                }
                screenActivity.progress3.setVisibility(View.GONE);
                screenActivity.addView3.setVisibility(View.VISIBLE);
                screenActivity.findViewById(R.id.player_view3_error).setVisibility(View.INVISIBLE);
                screenActivity.findViewById(R.id.w2_default_logo).setVisibility(View.GONE);
                Toast.makeText(screenActivity, playbackError.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            // Tile 2 goes through the same steps with player2, progress2, addView2 and
            // w1_default_logo.
            case 1:
                if (screenActivity.player2 != null) {
                    screenActivity.player2.setPlayWhenReady(false);
                    screenActivity.player2.stop();
                    screenActivity.player2.release();
                    screenActivity.player2 = null;
                }
                screenActivity.progress2.setVisibility(View.GONE);
                screenActivity.addView2.setVisibility(View.VISIBLE);
                screenActivity.findViewById(R.id.player_view2_error).setVisibility(View.INVISIBLE);
                screenActivity.findViewById(R.id.w1_default_logo).setVisibility(View.GONE);
                Toast.makeText(screenActivity, playbackError.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            // Tile 1 goes through the same steps with player1, progress1, addView1 and
            // w_default_logo.
            case 0:
                // isFirstLoad is not reset on this path, so once a ready state has cleared it, it
                // stays false after the error.
                if (screenActivity.player1 != null) {
                    screenActivity.player1.setPlayWhenReady(false);
                    screenActivity.player1.stop();
                    screenActivity.player1.release();
                    screenActivity.player1 = null;
                }
                screenActivity.progress1.setVisibility(View.GONE);
                screenActivity.addView1.setVisibility(View.VISIBLE);
                screenActivity.findViewById(R.id.player_view1_error).setVisibility(View.INVISIBLE);
                screenActivity.findViewById(R.id.w_default_logo).setVisibility(View.GONE);
                Toast.makeText(screenActivity, playbackError.getMessage(), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
