/*
 * Builds a fixed two-row list of player choices and hands it to CastAdapter in mode 2. An
 * ActivityData over the same list goes with it, so a tap can look up the chosen row.
 */
package bravovik.lite.activity;

import android.os.Bundle;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import helpers.ToastHelper;
import app.adapter.CastAdapter;
import bravovik.lite.R;
import data.ActivityData;
import model.PlayerItem;

/**
 * The list of players to choose from (CastAdapter mode 2; a tap is ActionClickListener case 13).
 */
public class SelectPlayerActivity extends AppCompatActivity {

    public final ArrayList<PlayerItem> players = new ArrayList<>();

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_select_player;
    }

    @Override
    public int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, the orientation the other screens set by
        // name.
        setRequestedOrientation(0);
        ToastHelper.setupScreen(this);
        findViewById(R.id.btn_select_player_back).setOnClickListener(v -> finish());
        // The row order is the position a tap reports: 0 is the built-in player and 1 the external
        // one.
        players.add(new PlayerItem(getString(R.string.select_player_builtin)));
        players.add(new PlayerItem(getString(R.string.select_player_external)));
        RecyclerView list = findViewById(R.id.rv_select_player);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(new CastAdapter(players, new ActivityData(this, 3, players), 2));
    }
}
