// Stand-in for Media3's Player, reduced to its nested Listener (with the callbacks its two implementers override) and
// PositionInfo; the stand-in player (androidx.media3.exoplayer.ExoPlayer) calls onPlayerStateChanged (playback state,
// playWhenReady), onIsPlayingChanged, onPlayerErrorChanged and onPlayerError. The callbacks left under one-letter names
// could not be told apart from their use; so could their parameter types left in h0/ and j0/.
package androidx.media3.common;

import androidx.media3.common.text.CueGroup;

import java.util.List;

public interface Player {

    interface Listener {
        void onPlayerError(PlaybackException error);
        void C(boolean isLoading);
        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);
        void onSurfaceSizeChanged(int width, int height);
        void F(h0.U_2 commands);
        void J(MediaMetadata mediaMetadata);
        void onTracksChanged(Tracks tracks);
        void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition);
        void onIsPlayingChanged(boolean isPlaying);
        void a(int value);
        void b(int value);
        void onVideoSizeChanged(VideoSize videoSize);
        void e(int value);
        void onCues(CueGroup cueGroup);
        void g(boolean value);
        void onRenderedFirstFrame();
        void i(h0.n0_2 value);
        void j(boolean value);
        void onDeviceInfoChanged(DeviceInfo deviceInfo);
        void onCues(List cues);
        void onAudioAttributesChanged(AudioAttributes audioAttributes);
        void p(h0.m_2 value);
        void onPlayerStateChanged(int playbackState, boolean playWhenReady);
        void onDeviceVolumeChanged(int volume, boolean muted);
        void onTimelineChanged(Timeline timeline, int reason);
        void onPlayerErrorChanged(PlaybackException error);
        void onVolumeChanged(float volume);
        void x(int reason);
        void y(j0.c_2 value);
    }

    /** Media3's Player.PositionInfo (a listener parameter type only). */
    final class PositionInfo {
    }
}
