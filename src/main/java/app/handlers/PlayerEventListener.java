/*
 * Drives five single-player screens from one Media3 listener, where kind picks the screen: 0 is
 * download, 1 episodes, 2 live, 3 movie, and any other value the single-URL player. Each callback
 * casts the stored activity to that screen's class, so a kind paired with a different activity
 * throws ClassCastException. onPlayerStateChanged and onPlayerError share a retry counter on each
 * screen, named currentIndex on episodes and retries elsewhere. The ready state resets the counter
 * to 1, each error raises it and restarts playback until it reaches 5, and the next error gives up
 * and resets it, while the download screen never retries.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.os.Handler;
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
import androidx.nemosofts.AppCompatActivity;

import actions.DelayedAction;
import helpers.ToastHelper;

import java.net.CookieManager;
import java.util.List;

import bravovik.lite.R;
import bravovik.lite.activity.PlayerDownloadActivity;
import bravovik.lite.activity.PlayerEpisodesActivity;
import bravovik.lite.activity.PlayerLiveActivity;
import bravovik.lite.activity.PlayerMovieActivity;
import bravovik.lite.activity.PlayerSingleURLActivity;

public final class PlayerEventListener implements Player.Listener {

    /**
     * Must match the class of activity, and values outside 0 to 3 all select the single-URL
     * branch.
     */
    public final int kind;
    /**
     * Held as AppCompatActivity and cast in each branch to reach that screen's own fields.
     */
    public final AppCompatActivity activity;

    public PlayerEventListener(AppCompatActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    /**
     * Callbacks with no body are ignored for every kind, so only playing, state and error changes
     * reach the screens.
     */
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

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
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
     * The screen stays on only while the player is playing, on every screen kind.
     */
    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        int i = kind;
        AppCompatActivity activity = this.activity;
        switch (i) {
            default:
                ((PlayerSingleURLActivity) activity).playerView.setKeepScreenOn(isPlaying);
                return;
            case 3:
                ((PlayerMovieActivity) activity).playerView.setKeepScreenOn(isPlaying);
                return;
            case 2:
                ((PlayerLiveActivity) activity).playerView.setKeepScreenOn(isPlaying);
                return;
            case 1:
                ((PlayerEpisodesActivity) activity).playerView.setKeepScreenOn(isPlaying);
                return;
            case 0:
                ((PlayerDownloadActivity) activity).playerView.setKeepScreenOn(isPlaying);
                return;
        }
    }

    /**
     * Media3 states are 2 for buffering, 3 for ready and 4 for ended, and state 1 (idle) changes
     * nothing in any branch.
     */
    @Override
    public final void onPlayerStateChanged(int playbackState, boolean playWhenReady) {
        int i = kind;
        AppCompatActivity activity = this.activity;
        // The branch order here starts with case 0, unlike the other two callbacks, but each kind
        // maps to the same screen.
        switch (i) {
            // The download screen only toggles its progress bar, and it has no counter to reset.
            case 0:
                if (playbackState == 3) {
                    ((PlayerDownloadActivity) activity).progressBar.setVisibility(View.GONE);
                } else if (playbackState == 2) {
                    ((PlayerDownloadActivity) activity).progressBar.setVisibility(View.VISIBLE);
                }
                return;
            case 1:
                // On the episodes screen, currentIndex serves as the retry counter that
                // onPlayerError increments.
                if (playbackState == 3) {
                    ((PlayerEpisodesActivity) activity).progressBar.setVisibility(View.GONE);
                    ((PlayerEpisodesActivity) activity).currentIndex = 1;
                } else if (playbackState == 2) {
                    ((PlayerEpisodesActivity) activity).progressBar.setVisibility(View.VISIBLE);
                } else if (playbackState == 4) {
                    // playback ended: continue with the next episode when autoplay is enabled
                    if (((SharedPreferences) ((PlayerEpisodesActivity) activity).prefManager.preferences).getBoolean("is_autoplay_epg", false)) {
                        // Runs DelayedAction of kind 15 after 30 ms, only when the
                        // "is_autoplay_epg" preference is true. The preference defaults to false.
                        new Handler().postDelayed(new DelayedAction(15, activity), 30L);
                    }
                }
                return;
            case 2:
                // The live screen also sets its play button image once ready, and shows the button
                // again after a give-up hid it.
                if (playbackState == 3) {
                    ((PlayerLiveActivity) activity).playButton.setImageResource(R.drawable.ic_pause);
                    ((PlayerLiveActivity) activity).playButton.setVisibility(View.VISIBLE);
                    ((PlayerLiveActivity) activity).progressBar.setVisibility(View.GONE);
                    ((PlayerLiveActivity) activity).retries = 1;
                } else if (playbackState == 2) {
                    ((PlayerLiveActivity) activity).progressBar.setVisibility(View.VISIBLE);
                }
                return;
            // On the movie screen, the ready state resets retries to 1, so a later failure gets a
            // fresh set of attempts.
            case 3:
                if (playbackState == 3) {
                    ((PlayerMovieActivity) activity).progressBar.setVisibility(View.GONE);
                    ((PlayerMovieActivity) activity).retries = 1;
                } else if (playbackState == 2) {
                    ((PlayerMovieActivity) activity).progressBar.setVisibility(View.VISIBLE);
                } else if (playbackState == 4) {
                    CookieManager cookieManager = PlayerMovieActivity.cookieManager;
                    // Marking the movie as watched at the end runs inside a catch-all, so a
                    // failure in dataHelper is printed and the callback returns normally.
                    try {
                        ((PlayerMovieActivity) activity).dataHelper.markWatched(((PlayerMovieActivity) activity).movieID, ((PlayerMovieActivity) activity).streamId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            // The single-URL screen gets the same ready and buffering handling as the movie
            // screen, but has no step for the ended state.
            default:
                if (playbackState == 3) {
                    ((PlayerSingleURLActivity) activity).progressBar.setVisibility(View.GONE);
                    ((PlayerSingleURLActivity) activity).retries = 1;
                } else if (playbackState == 2) {
                    ((PlayerSingleURLActivity) activity).progressBar.setVisibility(View.VISIBLE);
                }
                return;
        }
    }

    /**
     * Every retrying branch counts the same way. For example, after a ready state, four errors
     * raise the counter from 1 to 2, 3, 4 and 5, each with a toast from "2/5" to "5/5" and a
     * restart. A fifth error finds 5, stops the player, resets the counter to 1 and shows the
     * error code name.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        int i = kind;
        AppCompatActivity activity = this.activity;
        switch (i) {
            default:
                if (((PlayerSingleURLActivity) activity).retries < 5) {
                    ((PlayerSingleURLActivity) activity).retries++;
                    // The counter is raised before the toast, so the toast shows the number of the
                    // attempt about to run, together with the exception's getMessage() text.
                    Toast.makeText(activity, "Playback error - " + ((PlayerSingleURLActivity) activity).retries + "/5 " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    ((PlayerSingleURLActivity) activity).initializePlayer();
                } else {
                    ((PlayerSingleURLActivity) activity).retries = 1;
                    ((PlayerSingleURLActivity) activity).video_player_view.stop();
                    ((PlayerSingleURLActivity) activity).progressBar.setVisibility(View.GONE);
                    // After giving up, the counter is already back at 1, so a later error starts a
                    // new cycle of four restarts.
                    ToastHelper.show(activity, "Failed : ".concat(error.getErrorCodeName()), Toast.LENGTH_SHORT);
                }
                return;
            case 3:
                // Movie retries pass startPlayback the watch position that dataHelper returns for
                // this movieID and streamId.
                if (((PlayerMovieActivity) activity).retries < 5) {
                    ((PlayerMovieActivity) activity).retries++;
                    Toast.makeText(activity, "Playback error - " + ((PlayerMovieActivity) activity).retries + "/5 " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    ((PlayerMovieActivity) activity).startPlayback(((PlayerMovieActivity) activity).dataHelper.getWatchPosition(((PlayerMovieActivity) activity).movieID, ((PlayerMovieActivity) activity).streamId));
                } else {
                    ((PlayerMovieActivity) activity).retries = 1;
                    ((PlayerMovieActivity) activity).video_player_view.stop();
                    ((PlayerMovieActivity) activity).progressBar.setVisibility(View.GONE);
                    ToastHelper.show(activity, "Failed : ".concat(error.getErrorCodeName()), Toast.LENGTH_SHORT);
                }
                return;
            case 2:
                // When the live screen gives up, it also shows errorLayout and hides the play
                // button after setting its image to ic_play.
                if (((PlayerLiveActivity) activity).retries < 5) {
                    ((PlayerLiveActivity) activity).retries++;
                    Toast.makeText(activity, "Playback error - " + ((PlayerLiveActivity) activity).retries + "/5 " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    ((PlayerLiveActivity) activity).initializePlayer();
                } else {
                    ((PlayerLiveActivity) activity).retries = 1;
                    ((PlayerLiveActivity) activity).Channeljx_player_simple_player_view.stop();
                    ((PlayerLiveActivity) activity).errorLayout.setVisibility(View.VISIBLE);
                    ((PlayerLiveActivity) activity).progressBar.setVisibility(View.GONE);
                    ((PlayerLiveActivity) activity).playButton.setImageResource(R.drawable.ic_play);
                    ((PlayerLiveActivity) activity).playButton.setVisibility(View.GONE);
                    // The code name comes from PlaybackException.getErrorCodeName(), the readable
                    // name of the error code.
                    ToastHelper.show(activity, "Failed : ".concat(error.getErrorCodeName()), Toast.LENGTH_SHORT);
                }
                return;
            case 1:
                // Episode retries call loadCurrentEpisode(), and giving up stops player directly
                // rather than a view.
                if (((PlayerEpisodesActivity) activity).currentIndex < 5) {
                    ((PlayerEpisodesActivity) activity).currentIndex++;
                    Toast.makeText(activity, "Playback error - " + ((PlayerEpisodesActivity) activity).currentIndex + "/5 " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    ((PlayerEpisodesActivity) activity).loadCurrentEpisode();
                } else {
                    ((PlayerEpisodesActivity) activity).currentIndex = 1;
                    ((PlayerEpisodesActivity) activity).player.stop();
                    ((PlayerEpisodesActivity) activity).progressBar.setVisibility(View.GONE);
                    ToastHelper.show(activity, "Failed : ".concat(error.getErrorCodeName()), Toast.LENGTH_SHORT);
                }
                return;
            // Download playback is never retried: any error stops the player, hides the progress
            // bar and shows the error code name.
            case 0:
                ((PlayerDownloadActivity) activity).player.stop();
                ((PlayerDownloadActivity) activity).progressBar.setVisibility(View.GONE);
                ToastHelper.show(activity, "Failed : ".concat(error.getErrorCodeName()), Toast.LENGTH_SHORT);
                return;
        }
    }
}
