package bravovik.lite.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiClient;
import app.data.LiveQueue;
import app.handlers.PlayerLiveClickHandler;
import app.handlers.PlayerLiveResizeClickListener;
import app.model.LiveStream;
import bravovik.lite.R;
import database.DatabaseHelper;
import model.StreamItem;
import models.RecentItem;

/**
 * The live TV player: plays LiveQueue.streams[LiveQueue.position] (a playlist entry's own url, else the provider's
 * live URL of its streamId) and records it for Live TV's Recently Watched and History, with previous / next, a
 * favourite toggle on fav_live, an info panel, the multi-screen button and, after the retries fail, the error panel
 * with its retry button.
 */
public final class PlayerLiveActivity extends PlayerSingleURLActivity {

    public DatabaseHelper dbHelper;
    public ImageView favouriteButton;
    // The spinner and the error panel under the names the handlers use.
    public View progressView, errorLayout, errorView;
    public final InfoPanel infoPanel = new InfoPanel();
    TextView infoText;

    @Override
    protected int kind() {
        return 2;
    }

    @Override
    protected View.OnClickListener resizeListener(int action) {
        return new PlayerLiveResizeClickListener(this, action);
    }

    @Override
    protected void begin() {
        dbHelper = new DatabaseHelper(this);
        progressView = progressBar;
        errorLayout = errorView = findViewById(R.id.player_error);
        favouriteButton = findViewById(R.id.player_fav);
        infoText = findViewById(R.id.player_info);
        // Handler actions: 0 retry, 1 play/pause, 2 favourite, 3 multi-screen, 4 previous, 5 next, 6 back, 7 info.
        int[] buttons = {R.id.player_retry, R.id.player_play, R.id.player_fav, R.id.player_multi, R.id.player_prev,
                R.id.player_next, R.id.player_back, R.id.player_info_button};
        for (int i = 0; i < buttons.length; i++) {
            View button = findViewById(buttons[i]);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new PlayerLiveClickHandler(this, i));
        }
        ApiClient prefs = new ApiClient(this);
        if (!((SharedPreferences) prefs.sharedPreferences).getBoolean("is_screen", true)) {
            findViewById(R.id.player_multi).setVisibility(View.GONE);
        }
        playStream();
    }

    /** The provider's live URL of streamId; the extension follows pref live_format (2 = ts, else m3u8). */
    public static String liveUrl(Context context, String streamId) {
        int format = ((SharedPreferences) new ApiClient(context).sharedPreferences).getInt("live_format", 0);
        return providerUrl(context, "live", streamId, format == 2 ? "ts" : "m3u8");
    }

    @Override
    public void initializePlayer() {
        if (LiveQueue.streams.isEmpty()) {
            Toast.makeText(this, getString(R.string.player_no_stream), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        LiveQueue.position = Math.max(0, Math.min(LiveQueue.position, LiveQueue.streams.size() - 1));
        LiveStream stream = (LiveStream) LiveQueue.streams.get(LiveQueue.position);
        url = stream.url != null && !stream.url.isEmpty() ? stream.url : liveUrl(this, stream.streamId);
        titleView.setText(stream.name);
        // Recently Watched keeps the newest live_limit channels played; History lists all (marked watched).
        dbHelper.addToRecent("recent_live", new RecentItem(stream.name, stream.streamId,
                stream instanceof StreamItem ? ((StreamItem) stream).image : "", stream.url),
                ((SharedPreferences) new ApiClient(this).sharedPreferences).getInt("live_limit", 20));
        dbHelper.markWatched(stream.streamId, stream.streamId);
        favouriteButton.setImageResource(Boolean.TRUE.equals(dbHelper.exists("fav_live", stream.streamId))
                ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        errorLayout.setVisibility(View.GONE);
        startPlayback(0);
        infoPanel.show();
    }

    public void playStream() {
        initializePlayer();
    }

    public void playPrevious() {
        move(-1);
    }

    public void playNext() {
        move(1);
    }

    void move(int step) {
        int size = LiveQueue.streams.size();
        if (size == 0) return;
        LiveQueue.position = (LiveQueue.position + step + size) % size;
        retries = 1;
        initializePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbHelper.close();
    }

    /** The channel number and name, shown for a few seconds. */
    public final class InfoPanel implements Runnable {
        public void show() {
            LiveStream stream = (LiveStream) LiveQueue.streams.get(LiveQueue.position);
            infoText.setText((LiveQueue.position + 1) + ". " + stream.name);
            infoText.setVisibility(View.VISIBLE);
            infoText.removeCallbacks(this);
            infoText.postDelayed(this, 4000);
        }

        @Override
        public void run() {
            infoText.setVisibility(View.GONE);
        }
    }
}
