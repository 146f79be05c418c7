package bravovik.lite.activity;

import helpers.ToastHelper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import java.net.CookieHandler;
import java.net.CookieManager;

import api.ApiClient;
import app.handlers.PlaybackEventListener;
import app.handlers.RemoveLongClickListener;
import app.handlers.TabClickListener;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import bravovik.lite.R;

/**
 * Up to four live channels at once, in the layout of pref screen_data (1 one tile, 2 two side by side, 3 one big
 * and two stacked, 4 a 2x2 grid, 5 one big over three). "+ Add channel" picks a channel for a tile through
 * FilterActivity (provider) or FilterPlaylistActivity (playlist); a tap on a playing tile shows it alone (again:
 * back to the layout), a long press removes it. Opened from the live player, tile 1 plays its channel.
 */
public final class MultipleScreenActivity extends AppCompatActivity {

    public static final CookieManager cookieManager = PlayerSingleURLActivity.cookieManager;
    // Per layout 1-5: the root orientation, then the tiles of group a "|" group b.
    static final String[] LAYOUTS = {"V0|", "H0|1", "H0|12", "V01|23", "V0|123"};

    public ExoPlayer player1, player2, player3, player4;
    public View progress1, progress2, progress3, progress4;
    public View addView1, addView2, addView3, addView4;
    public ImageView iconView1, iconView2, iconView3, iconView4;
    public boolean isFirstLoad = true;
    public int screens, selected;
    boolean playlist;
    View[] tiles, adds;
    PlayerView[] views;

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_multiple_screen;
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ToastHelper.setupScreen(this);
        CookieHandler.setDefault(cookieManager);

        ApiClient prefs = new ApiClient(this);
        SharedPreferences preferences = (SharedPreferences) prefs.sharedPreferences;
        if (!preferences.getBoolean("is_screen", true)) {
            Toast.makeText(this, getString(R.string.multi_screen_off), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        playlist = "playlist".equals(prefs.getLoginType());
        screens = preferences.getInt("screen_data", 5);

        tiles = new View[]{findViewById(R.id.multi_tile1), findViewById(R.id.multi_tile2), findViewById(R.id.multi_tile3),
                findViewById(R.id.multi_tile4)};
        views = new PlayerView[]{findViewById(R.id.multi_player1), findViewById(R.id.multi_player2),
                findViewById(R.id.multi_player3), findViewById(R.id.multi_player4)};
        adds = new View[]{addView1 = findViewById(R.id.multi_add1), addView2 = findViewById(R.id.multi_add2),
                addView3 = findViewById(R.id.multi_add3), addView4 = findViewById(R.id.multi_add4)};
        progress1 = findViewById(R.id.multi_progress1);
        progress2 = findViewById(R.id.multi_progress2);
        progress3 = findViewById(R.id.multi_progress3);
        progress4 = findViewById(R.id.multi_progress4);
        iconView1 = findViewById(R.id.multi_icon1);
        iconView2 = findViewById(R.id.multi_icon2);
        iconView3 = findViewById(R.id.multi_icon3);
        iconView4 = findViewById(R.id.multi_icon4);
        for (int i = 0; i < 4; i++) {
            adds[i].setOnClickListener(new TabClickListener(this, i));
            tiles[i].setOnClickListener(new TabClickListener(this, 4 + i));
            // RemoveLongClickListener: index 0-2 = tiles 2-4, any other = tile 1.
            tiles[i].setOnLongClickListener(new RemoveLongClickListener(this, i == 0 ? 3 : i - 1));
        }
        arrange();
        if (getIntent().getBooleanExtra("is_player", false)) {
            play(0, getIntent().getStringExtra("stream_id"));
        }
    }

    /** Moves the tiles of the current layout (or the selected tile alone) into the two groups; the rest wait hidden. */
    void arrange() {
        String spec = selected > 0 ? "V" + (selected - 1) + "|" : LAYOUTS[Math.max(1, Math.min(5, screens)) - 1];
        boolean vertical = spec.charAt(0) == 'V';
        ((LinearLayout) findViewById(R.id.multi_root)).setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        ViewGroup hidden = findViewById(R.id.multi_hidden);
        LinearLayout[] groups = {findViewById(R.id.multi_group_a), findViewById(R.id.multi_group_b)};
        for (View tile : tiles) {
            ((ViewGroup) tile.getParent()).removeView(tile);
            hidden.addView(tile);
        }
        String[] parts = spec.substring(1).split("\\|", -1);
        for (int g = 0; g < 2; g++) {
            groups[g].setOrientation(vertical ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            groups[g].setLayoutParams(weighted(vertical));
            groups[g].setVisibility(parts[g].isEmpty() ? View.GONE : View.VISIBLE);
            for (char c : parts[g].toCharArray()) {
                View tile = tiles[c - '0'];
                hidden.removeView(tile);
                groups[g].addView(tile, weighted(!vertical));
            }
        }
    }

    static LinearLayout.LayoutParams weighted(boolean vertical) {
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vertical ? match : 0, vertical ? 0 : match, 1f);
        params.setMargins(1, 1, 1, 1);
        return params;
    }

    /** Screen n (1-4): an empty tile picks a channel, a playing one is shown alone, or back in the layout. */
    public void selectScreen(int n) {
        if (player(n - 1) == null) {
            pickChannel(100 + n);
            return;
        }
        selected = selected == n ? 0 : n;
        arrange();
    }

    /** Picks a channel for tile requestCode - 100; the answer comes to onActivityResult. */
    public void pickChannel(int requestCode) {
        startActivityForResult(new Intent(this, playlist ? FilterPlaylistActivity.class : FilterActivity.class), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && requestCode >= 101 && requestCode <= 104) {
            play(requestCode - 101, data.getStringExtra("stream_id"));
        }
    }

    /** Plays stream id (a playlist entry's URL, or a provider live stream id) in tile index + 1. */
    void play(int index, String id) {
        if (id == null || id.isEmpty()) return;
        ExoPlayer old = player(index);
        if (old != null) old.release();
        ExoPlayer player = new ExoPlayer(this);
        switch (index) {
            case 0 -> player1 = player;
            case 1 -> player2 = player;
            case 2 -> player3 = player;
            default -> player4 = player;
        }
        views[index].setPlayer(player);
        player.addListener(new PlaybackEventListener(this, index));
        adds[index].setVisibility(View.GONE);
        player.setMediaUrl(playlist ? id : PlayerLiveActivity.liveUrl(this, id));
        player.setPlayWhenReady(true);
        player.prepare();
    }

    ExoPlayer player(int index) {
        return index == 0 ? player1 : index == 1 ? player2 : index == 2 ? player3 : player4;
    }

    @Override
    public void onBackPressed() {
        if (selected > 0) {
            selected = 0;
            arrange();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        for (int i = 0; i < 4; i++) {
            if (player(i) != null) player(i).release();
        }
        super.onDestroy();
    }
}
