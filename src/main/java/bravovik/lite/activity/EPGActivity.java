/*
 * Builds one StreamItem row per stored live category for the left list and fills the channel grid
 * from the database for the selected category; the first category is selected on start.
 * onItemSelected records the position, then calls refresh directly, or for a locked category it
 * empties the grid and passes the position and this activity, as Refresher, to ApiClient. refresh
 * reads the live_order setting to pick name ordering.
 */
package bravovik.lite.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import helpers.ToastHelper;
import api.ApiClient;
import app.action.ActionHandler;
import app.adapter.MultiTypeAdapter;
import app.adapter.PositionCallback;
import app.data.LiveQueue;
import app.ui.listeners.Refresher;
import app.views.StreamAdapter;
import bravovik.lite.R;
import database.DatabaseHelper;
import model.CategoryItem;
import model.StreamItem;
import utils.DeviceUtils;

/**
 * The TV guide: the stored live categories (MultiTypeAdapter mode 2 rows) beside the channels of
 * the chosen one. A category tap comes back through ActionHandler 30 as onItemSelected; a locked
 * category asks for the parental PIN first (refresh() then shows it). A channel tap plays it.
 */
public class EPGActivity extends AppCompatActivity implements PositionCallback, Refresher {

    public DatabaseHelper dbHelper;
    /**
     * Same order as rows, so one position indexes both lists.
     */
    public ArrayList<CategoryItem> categories;
    public final ArrayList<StreamItem> rows = new ArrayList<>();
    /**
     * Shared with StreamAdapter and passed whole to LiveQueue.play.
     */
    public final ArrayList<StreamItem> channels = new ArrayList<>();
    public MultiTypeAdapter adapter;
    public StreamAdapter channelAdapter;
    public int selectedPosition;

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_epg;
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

        findViewById(R.id.btn_epg_back).setOnClickListener(v -> finish());
        if (DeviceUtils.isTvDevice(this)) {
            findViewById(R.id.btn_epg_back).setVisibility(View.GONE);
        }
        dbHelper = new DatabaseHelper(this);
        categories = dbHelper.getCategories("live");
        for (CategoryItem category : categories) {
            // One row per category, in category order, so an adapter position is also a categories
            // index.
            rows.add(new StreamItem(category.id, category.name, "", "", category.id));
        }
        RecyclerView categoryList = findViewById(R.id.rv_epg_categories);
        categoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new MultiTypeAdapter(this, rows, new ActionHandler(30, this));
        categoryList.setAdapter(adapter);

        RecyclerView channelGrid = findViewById(R.id.rv_epg_channels);
        // Five columns on a TV device, four otherwise.
        channelGrid.setLayoutManager(new GridLayoutManager(this, DeviceUtils.isTvDevice(this) ? 5 : 4));
        channelAdapter = new StreamAdapter(this, channels, this::play);
        channelGrid.setAdapter(channelAdapter);

        // With no categories nothing is selected; onItemSelected(0) would call get(0) on an empty
        // list.
        if (rows.isEmpty()) {
            findViewById(R.id.tv_epg_empty).setVisibility(View.VISIBLE);
        } else {
            onItemSelected(0);
        }
    }

    @Override
    public void onItemSelected(int position) {
        selectedPosition = position;
        adapter.setSelectedPosition(position);
        if (DeviceUtils.isLocked(categories.get(position).name)) {
            // Clears the previous category's channels so they don't stay visible while the PIN is
            // asked.
            channels.clear();
            channelAdapter.notifyDataSetChanged();
            new ApiClient(this, position, this);
        } else {
            refresh();
        }
    }

    /**
     * Shows the channels of the selected category (also called once the PIN is accepted).
     */
    @Override
    public void refresh() {
        // Defaults to false when live_order was never saved.
        boolean byName = getSharedPreferences("setting_streambox", Context.MODE_PRIVATE).getBoolean("live_order", false);
        channels.clear();
        channels.addAll(dbHelper.getStreams("live", categories.get(selectedPosition).id, 0, -1, byName));
        channelAdapter.notifyDataSetChanged();
        // The empty label also shows for a category that has no channels.
        findViewById(R.id.tv_epg_empty).setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void play(int position) {
        // The whole channel list goes with the index, so the player's queue is the selected
        // category.
        LiveQueue.play(this, channels, position);
    }

    @Override
    public final void onDestroy() {
        dbHelper.close();
        super.onDestroy();
    }
}
