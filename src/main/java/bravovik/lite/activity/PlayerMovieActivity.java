package bravovik.lite.activity;

import android.view.View;

import app.handlers.PlayerMovieResizeClickListener;
import androidx.media3.exoplayer.ExoPlayer;
import database.DatabaseHelper;

/**
 * The movie player. Extras: movie_id, stream_id, container_extension, channel_title and an optional
 * channel_url (else the provider's movie URL). It resumes at the saved watch position, saves the position when
 * paused, and PlayerEventListener marks the movie watched at the end.
 */
public final class PlayerMovieActivity extends PlayerSingleURLActivity {

    public DatabaseHelper dataHelper;
    public String movieID, streamId;

    @Override
    protected int kind() {
        return 3;
    }

    @Override
    protected View.OnClickListener resizeListener(int action) {
        return new PlayerMovieResizeClickListener(this, action);
    }

    @Override
    protected void begin() {
        dataHelper = new DatabaseHelper(this);
        movieID = extra("movie_id");
        streamId = extra("stream_id");
        titleView.setText(extra("channel_title"));
        url = extra("channel_url");
        if (url.isEmpty()) {
            url = providerUrl(this, "movie", streamId, extra("container_extension"));
        }
        initializePlayer();
    }

    @Override
    public void initializePlayer() {
        startPlayback(dataHelper.getWatchPosition(movieID, streamId));
    }

    @Override
    protected void onPause() {
        // Only a movie that is playing or paused has a position worth keeping (not after the end or an error).
        if (player.getPlaybackState() == ExoPlayer.STATE_READY) {
            dataHelper.saveWatchPosition(movieID, streamId, player.getCurrentPosition());
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataHelper.close();
    }
}
