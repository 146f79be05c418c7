package bravovik.lite.activity;

import helpers.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import app.callback.TaskCallback;

import java.net.CookieHandler;
import java.net.CookieManager;

import api.ApiClient;
import app.handlers.PlayerEventListener;
import app.handlers.PlayerSingleUrlResizeClickListener;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import bravovik.lite.R;

/**
 * Plays one URL (extras channel_title / channel_url). It is also the base of the other four players, which share
 * its layout, player, controller bar and resize button; each passes its PlayerEventListener kind and its own
 * resize listener class, and PlayerEventListener drives the spinner and the retries.
 */
public class PlayerSingleURLActivity extends AppCompatActivity {

    public static final CookieManager cookieManager = new CookieManager();

    // One player under the names the listeners use.
    public ExoPlayer player, video_player_view, Channeljx_player_simple_player_view;
    public PlayerView playerView;
    public View progressBar, resizeButton;
    public ImageView playButton, playPauseButton;
    public TextView titleView;
    // Resize cycle fill (0) -> zoom (1) -> fit (2): each listener hands the button to the next one.
    public View.OnClickListener fullScreenListener, zoomListener, fitListener;
    public int retries = 1;
    public String url = "";

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_player;
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    /** The PlayerEventListener kind: 0 download, 1 episodes, 2 live, 3 movie, more single URL. */
    protected int kind() {
        return 4;
    }

    protected View.OnClickListener resizeListener(int action) {
        return new PlayerSingleUrlResizeClickListener(this, action);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ToastHelper.setupScreen(this);
        CookieHandler.setDefault(cookieManager);

        playerView = findViewById(R.id.player_view);
        View bar = findViewById(R.id.player_bar);
        ((ViewGroup) bar.getParent()).removeView(bar);
        playerView.controller.addView(bar);
        playerView.setOnClickListener(v -> {
            if (playerView.controller.isVisible()) playerView.hideController();
            else playerView.showController();
        });
        player = video_player_view = Channeljx_player_simple_player_view = new ExoPlayer(this);
        playerView.setPlayer(player);
        player.addListener(new PlayerEventListener(this, kind()));

        progressBar = findViewById(R.id.player_progress);
        titleView = findViewById(R.id.player_title);
        playButton = playPauseButton = findViewById(R.id.player_play);
        playButton.setOnClickListener(v -> {
            player.setPlayWhenReady(!player.getPlayWhenReady());
            playButton.setImageResource(player.getPlayWhenReady() ? R.drawable.ic_pause : R.drawable.ic_play);
        });
        findViewById(R.id.player_back).setOnClickListener(v -> onBackPressed());
        resizeButton = findViewById(R.id.player_resize);
        fullScreenListener = resizeListener(0);
        zoomListener = resizeListener(1);
        fitListener = resizeListener(2);
        resizeButton.setOnClickListener(fullScreenListener);
        begin();
    }

    /** Screen-specific set-up and the first start. */
    protected void begin() {
        titleView.setText(extra("channel_title"));
        url = extra("channel_url");
        initializePlayer();
    }

    public void initializePlayer() {
        startPlayback(0);
    }

    /** (Re)starts `url` at positionMs; with the external player chosen, hands `url` to another app and closes. */
    public void startPlayback(long positionMs) {
        if (new ApiClient(this).getPlayer().equals(getString(R.string.select_player_external))) {
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"));
            finish();
            return;
        }
        player.stop();
        player.setMediaUrl(url);
        if (positionMs > 0) player.seekTo(positionMs);
        player.setPlayWhenReady(true);
        player.prepare();
        playButton.setImageResource(R.drawable.ic_pause);
    }

    protected final String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    /** A provider play URL: server_url/kind/user/password/id.ext. */
    public static String providerUrl(Context context, String kind, String id, String ext) {
        ApiClient client = new ApiClient(context);
        SharedPreferences prefs = (SharedPreferences) client.sharedPreferences;
        String user = ((TaskCallback) client.delegate).decode(prefs.getString("username", ""));
        return prefs.getString("server_url", "") + "/" + kind + "/" + user + "/" + prefs.getString("password", "") + "/"
                + id + "." + (ext == null || ext.isEmpty() ? "mp4" : ext);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a remote the hidden controller comes back with the first D-pad press.
        if (!playerView.controller.isVisible() && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            playerView.showController();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
        playButton.setImageResource(R.drawable.ic_play);
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
