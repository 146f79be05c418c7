// Stand-in for the Media3 ExoPlayer instance (a class made with new ExoPlayer(context) here; Media3's ExoPlayer is an
// interface whose instances come from ExoPlayer.Builder): it decodes and renders nothing. prepare() opens the media
// URL (http/https, file://, a plain path or content://) on a background thread and reads it to its end; the main
// thread then hears buffering (2), then ready (3) or a PlaybackException. One byte read stands for one millisecond of
// duration; while ready and playWhenReady the position runs with SystemClock.uptimeMillis and ended (4) is
// reported at the duration. States: 1 idle, 2 buffering, 3 ready, 4 ended.
package androidx.media3.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

public class ExoPlayer {

    public static final int STATE_IDLE = 1, STATE_BUFFERING = 2, STATE_READY = 3, STATE_ENDED = 4;

    final Context context;
    final Handler main = new Handler(Looper.getMainLooper());
    final ArrayList<Player.Listener> listeners = new ArrayList<>();
    final Runnable ender = this::end;
    String url;
    int state = STATE_IDLE, generation;
    boolean playWhenReady;
    long duration, basePosition, baseTime;

    public ExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    /** Sets the media to play next; the position goes back to 0. */
    public void setMediaUrl(String url) {
        this.url = url;
        duration = 0;
        basePosition = 0;
    }

    public String getUrl() {
        return url;
    }

    /** Starts loading the media URL; the result comes later on the main thread. */
    public void prepare() {
        int id = ++generation;
        change(STATE_BUFFERING, getCurrentPosition(), playWhenReady);
        String source = url;
        new Thread(() -> {
            long bytes = 0;
            PlaybackException error = null;
            try (InputStream in = open(source)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) bytes += n;
            } catch (PlaybackException e) {
                error = e;
            } catch (FileNotFoundException e) {
                error = new PlaybackException("Source not found: " + source, "ERROR_CODE_IO_FILE_NOT_FOUND", e);
            } catch (IOException e) {
                error = new PlaybackException("Source error: " + e, "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED", e);
            } catch (RuntimeException e) {
                error = new PlaybackException("Source error: " + e, "ERROR_CODE_IO_UNSPECIFIED", e);
            }
            long length = bytes;
            PlaybackException failure = error;
            main.post(() -> loaded(id, length, failure));
        }, "ExoPlayer").start();
    }

    InputStream open(String source) throws IOException, PlaybackException {
        if (source == null) throw new FileNotFoundException("no media url");
        if (source.startsWith("http://") || source.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code >= 400) {
                connection.disconnect();
                throw new PlaybackException("Response code: " + code, "ERROR_CODE_IO_BAD_HTTP_STATUS", null);
            }
            return connection.getInputStream();
        }
        if (source.startsWith("content://")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(source));
            if (in == null) throw new FileNotFoundException(source);
            return in;
        }
        return new FileInputStream(source.startsWith("file://") ? Uri.parse(source).getPath() : source);
    }

    void loaded(int id, long length, PlaybackException error) {
        if (id != generation) return;
        if (error != null) {
            change(STATE_IDLE, basePosition, playWhenReady);
            for (Player.Listener l : new ArrayList<>(listeners)) l.onPlayerErrorChanged(error);
            for (Player.Listener l : new ArrayList<>(listeners)) l.onPlayerError(error);
            return;
        }
        duration = length;
        change(STATE_READY, Math.min(basePosition, duration), playWhenReady);
    }

    // Applies a new state, position and playWhenReady, reschedules the end, and reports state and isPlaying changes.
    void change(int newState, long position, boolean play) {
        boolean wasPlaying = isPlaying();
        if (newState == STATE_READY && position >= duration) newState = STATE_ENDED;
        basePosition = position;
        baseTime = SystemClock.uptimeMillis();
        playWhenReady = play;
        if (state != newState) {
            state = newState;
            for (Player.Listener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(newState, play);
        }
        main.removeCallbacks(ender);
        boolean playing = isPlaying();
        if (playing) main.postDelayed(ender, duration - basePosition);
        if (playing != wasPlaying) for (Player.Listener l : new ArrayList<>(listeners)) l.onIsPlayingChanged(playing);
    }

    void end() {
        change(STATE_ENDED, duration, playWhenReady);
    }

    public long getCurrentPosition() {
        if (!isPlaying()) return basePosition;
        return Math.min(duration, basePosition + SystemClock.uptimeMillis() - baseTime);
    }

    /** The duration in ms (= bytes read), or 0 while unknown. */
    public long getDuration() {
        return duration;
    }

    public int getPlaybackState() {
        return state;
    }

    public boolean isPlaying() {
        return state == STATE_READY && playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean play) {
        change(state, getCurrentPosition(), play);
    }

    /** Seeks to positionMs; seeking to (or past) the known duration ends playback at once. */
    public void seekTo(long positionMs) {
        boolean known = state == STATE_READY || state == STATE_ENDED;
        change(known ? STATE_READY : state, Math.max(0, known ? Math.min(positionMs, duration) : positionMs), playWhenReady);
    }

    /** Stops loading and playback; the player goes idle and keeps its position. */
    public void stop() {
        generation++;
        change(STATE_IDLE, getCurrentPosition(), playWhenReady);
    }

    /** Releases the player: no more callbacks. */
    public void release() {
        generation++;
        main.removeCallbacks(ender);
        listeners.clear();
        basePosition = getCurrentPosition();
        state = STATE_IDLE;
    }

    /** The surface refresh after a resize; there is no surface, so it does nothing. */
    public void refreshSurface() {
    }
}
