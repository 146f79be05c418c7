/*
 * Builds a landscape filter screen that pairs a five-column grid with a vertical list and loads
 * playlist content one page at a time. onCreate wires up the views and posts the first load step
 * to the main-thread handler, so that step runs only after setup has finished. Choosing an entry
 * in selectPlaylist cancels any running PlaylistLoadTask, empties the shown items and posts a
 * follow-up step. fetchPlaylists starts a fresh task whose results come back through a
 * FilterCallback. updateEmptyState decides whether the grid or the no-result view is visible, so
 * it has to run again after filteredItems changes.
 */
package bravovik.lite.activity;

import bravovik.lite.R;
import utils.DeviceUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ViewUtils;

import helpers.ToastHelper;

import app.adapter.ChannelAdapter;

import app.handlers.FilterCallback;
import app.handlers.FilterPlaylistClickListener;
import app.handlers.FilterPlaylistRunnable;
import app.handlers.FilterScrollListener;
import app.handlers.ItemSelectRunnable;

import app.task.PlaylistLoadTask;

import config.AppConfig;

import java.util.ArrayList;

import listeners.SearchTextWatcher;

import model.CategoryItem;


import ui.dialog.LoadingDialog;

public class FilterPlaylistActivity extends AppCompatActivity {

    public static final int DEFAULT_TYPE_ALL = 0;

    public RecyclerView filterRecyclerView;
    public RecyclerView playlistRecyclerView;
    public ProgressBar progressBar;
    public FrameLayout emptyView;

    public ChannelAdapter filterAdapter;
    public RecyclerView.Adapter playlistTask;

    /**
     * Raw list backing the grid. Whether it is empty is all updateEmptyState looks at, and
     * selectPlaylist clears it before a new load.
     */
    public ArrayList filteredItems;
    public ArrayList<CategoryItem> playlists;

    public LoadingDialog dialog;

    public Boolean isLoading = false;
    public Boolean isRefreshing = false;
    public Boolean isEmpty = false;

    /**
     * Passed as the filter key to PlaylistLoadTask. selectPlaylist overwrites it with the chosen
     * playlist's name, not an id.
     */
    public String selectedCategoryId = "";
    public PlaylistLoadTask loadTask;
    public int selectedPosition = 0;
    /**
     * Page index sent with each load request, starting at 1.
     */
    public int pageNumber = 1;

    /**
     * Created with the activity instance during field initialisation, before onCreate has run.
     */
    public final SearchTextWatcher searchWatcher = new SearchTextWatcher(this , 3);

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_filter;
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Boolean status = true;
        int orientationMode = AppConfig.orientationMode;
        if (status.equals(status)) { // always landscape
            setRequestedOrientation(0);
        }

        ToastHelper.applyWindowTheme(this);
        ToastHelper.applyWindowFlags(this);
        ToastHelper.applyScreenSettings(this);

        findViewById(R.id.h_bg).setBackgroundResource(R.drawable.bg_tv);
        findViewById(R.id.iv_back).setOnClickListener(new FilterPlaylistClickListener(this , DEFAULT_TYPE_ALL));

        if (DeviceUtils.isTvBox(this)){
            findViewById(R.id.iv_back).setVisibility(View.GONE);
        }

        dialog = new LoadingDialog(this);
        filteredItems = new ArrayList<>();
        playlists = new ArrayList<>();

        TextView tvTitle = findViewById(R.id.header_title);
        tvTitle.setText(getString(R.string.filter_by));

        progressBar = findViewById(R.id.pb_main);
        emptyView = findViewById(R.id.error_view);
        filterRecyclerView = findViewById(R.id.rv_category);

        // The manager is created with one span and then widened to five, so the grid shows five
        // items per row. For example, 12 items fill two full rows and put 2 on a third. The same
        // manager instance is handed to the scroll listener.
        GridLayoutManager channelLayoutManager = new GridLayoutManager(this, 1);
        channelLayoutManager.setSpanCount(5);
        filterRecyclerView.setLayoutManager(channelLayoutManager);
        ViewUtils.setDefaultItemAnimator(filterRecyclerView);
        filterRecyclerView.setHasFixedSize(true);
        filterRecyclerView.addOnScrollListener(new FilterScrollListener(this , channelLayoutManager , 1));

        playlistRecyclerView = findViewById(R.id.rv_sub_category);
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(this);
        playlistRecyclerView.setLayoutManager(categoryLayoutManager);
        ViewUtils.setDefaultItemAnimator(playlistRecyclerView);
        playlistRecyclerView.setHasFixedSize(true);

        findViewById(R.id.btn_retry).setOnClickListener(new FilterPlaylistClickListener(this , 1));

        // A zero delay still defers the runnable to a later pass of the main looper, so the first
        // load starts only after onCreate returns and every view field above has been assigned.
        new Handler().postDelayed(new FilterPlaylistRunnable(this , 0) ,0);

        findViewById(R.id.progress_bottom).setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onDestroy() {
        // Cancelling a dialog that is still showing before the activity goes away keeps it from
        // outliving the window it is attached to.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        super.onDestroy();
    }
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled here, and key-up and other actions fall through to the
        // default handling. Back finishes the activity directly instead of going through
        // onBackPressed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }else if(keyCode == KeyEvent.KEYCODE_HOME){
                DeviceUtils.handleHomeKey(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void fetchPlaylists() {
        // Each call replaces loadTask, which selectPlaylist later cancels. The request uses the
        // current pageNumber and selectedCategoryId, so both must be set before calling.
        loadTask = new PlaylistLoadTask(this, pageNumber, selectedCategoryId, new FilterCallback(this , 1) );
        loadTask.execute();
    }

    public final void selectPlaylist(int position) {
        // An empty list or a position at or past the end shows a short toast and leaves all
        // selection state unchanged. For example, with 3 playlists, position 3 is rejected.
        if (playlists.isEmpty() || position >= playlists.size()) {
            ToastHelper.showToast(this , getString(R.string.msg_no_category_found) , Toast.LENGTH_SHORT);
            return;
        }
        selectedPosition = position;
        selectedCategoryId = playlists.get(position).name;

        // filterAdapter is used without a null check, so it must already be assigned before the
        // first selection.
        filterAdapter.setSelectedPosition(selectedPosition);
        // Cancelling the previous task first keeps its late results from landing in the list that
        // is cleared just below.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (!filteredItems.isEmpty()) {
            filteredItems.clear();
        }
        // The adapter is told about the cleared list so it stops showing the old rows.
        if (playlistTask != null) {
            playlistTask.notifyDataSetChanged();
        }
        isLoading = true;
        // isLoading is raised before the next step is posted. That step receives the chosen
        // position and runs on a later looper pass.
        new Handler().postDelayed(new ItemSelectRunnable(this , position , 0) ,0);
    }

    public final void updateEmptyState() {
        if (!filteredItems.isEmpty()){
            filterRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else {
            filterRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Old children are removed first, so repeated calls leave a single no-result row
            // instead of stacking copies.
            emptyView.removeAllViews();

            View view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_no_result_found, null);
            // The retry link inside the no-result row is hidden on this screen.
            view.findViewById(R.id.tv_retry).setVisibility(View.GONE);
            emptyView.addView(view);
        }
    }
}
