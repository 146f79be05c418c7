/*
 * Shows a movie screen with a category list beside a grid of titles, loaded page by page for the
 * selected category. onCreate finds the views, configures both RecyclerViews and the click
 * listeners, then posts a load runnable. A category pick goes through selectCategory, which
 * cancels any running PlaylistLoadTask, clears results and posts the same load runnable type with
 * a different code. loadData launches a task for the current page and categoryId. Each handler
 * object is given this activity, and results and items exist only after onCreate.
 */
package bravovik.lite.activity;

import helpers.ToastHelper;

import utils.DeviceUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ViewUtils;
import helpers.AppHelper;

import app.handlers.PlaylistMovieClickListener;
import app.handlers.PlaylistMovieCallback;
import app.handlers.PlaylistMovieLoadRunnable;
import app.handlers.PlaylistMovieLoadCallback;
import app.handlers.FilterScrollListener;

import app.adapter.ChannelAdapter;
import app.adapter.StreamAdapter;

import app.task.PlaylistLoadTask;

import java.util.ArrayList;

import listeners.SearchTextWatcher;

import model.CategoryItem;

import config.AppConfig;

import ui.dialog.LoadingDialog;

import bravovik.lite.R;

public class PlaylistMovieActivity extends AppCompatActivity {

    public static final int DEFAULT_POSITION = 0;

    public RecyclerView recyclerView, categoryRecyclerView;
    /**
     * Typed as StreamAdapter here; it may still be null when a category is picked, so
     * selectCategory checks it first.
     */
    public StreamAdapter loader;
    public PlaylistLoadTask loadTask;
    /**
     * Created during field initialisation, before onCreate, when no views or lists exist yet.
     */
    public final SearchTextWatcher searchWatcher = new SearchTextWatcher(this, 7);
    public AppHelper networkHelper;
    public LoadingDialog dialog;
    public ArrayList<CategoryItem> items;
    public ArrayList<Object> results;
    public ProgressBar progressBar;
    public FrameLayout emptyContainer;
    public ChannelAdapter adapter;

    /**
     * Boxed flags; selectCategory sets loading to true right before it posts the reload.
     */
    public Boolean loading = false, showEmptyState = false;
    /**
     * page begins at 1 and goes, with categoryId, into each PlaylistLoadTask; categoryId is empty
     * until a category is chosen.
     */
    public int page = 1;
    public String categoryId = "";
    public Boolean hasError = false;
    public int selectedIndex = 0;

    /**
     * Stores the new task in loadTask so that a later category change can cancel it; page and
     * categoryId must be set beforehand.
     */
    public final void loadData() {
        loadTask = new PlaylistLoadTask(this, page, categoryId, new PlaylistMovieLoadCallback(this, 1));
        loadTask.execute();
    }
    /**
     * Invalid positions return silently, with no state touched. For position 0, categoryId takes
     * the first item's liveStreamsCategory and the adapter highlights that row.
     */
    public final void selectCategory(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }

        selectedIndex = position;
        categoryId = items.get(position).liveStreamsCategory;

        adapter.setSelectedPosition(position);

        // Stop the task for the previous category before its list is emptied and a new load
        // begins.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (!results.isEmpty()) {
            results.clear();
        }
        // Refresh the grid at once so stale titles are not shown while the next category loads.
        if (loader != null) {
            loader.notifyDataSetChanged();
        }

        loading = true;

        // Posted with zero delay, so the reload runs on a later pass of the main loop; the code 2
        // differs from the 0 used at startup.
        new Handler().postDelayed(new PlaylistMovieLoadRunnable(this, 2), 0);
    }

    /**
     * Makes the grid visible when results has entries, otherwise replaces it with a newly inflated
     * empty-list layout.
     */
    public final void updateEmptyView() {
        if (!results.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Remove any earlier empty view so that repeated calls leave only one.
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View emptyView = inflater.inflate(R.layout.inc_empty_list, null);
            emptyContainer.addView(emptyView);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Comparing the value with itself is always true, so landscape orientation is requested on
        // every start.
        Boolean landscape = Boolean.TRUE;
        int displayMode = AppConfig.displayMode;
        if (landscape.equals(landscape)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        ToastHelper.prepare(this);
        ToastHelper.configure(this);
        ToastHelper.apply(this);

        findViewById(R.id.top_header).setBackgroundResource(R.drawable.bottom_menu_background);

        findViewById(R.id.iv_back).setOnClickListener(new PlaylistMovieClickListener(this, 0));
        if (DeviceUtils.isTv(this)){
            findViewById(R.id.iv_back).setVisibility(View.GONE);
        }

        // results and items are created here, and selectCategory and updateEmptyView rely on both
        // being non-null.
        dialog = new LoadingDialog(this);
        networkHelper = new AppHelper(this, new PlaylistMovieCallback(this, 0), 29);
        results = new ArrayList<>();
        items = new ArrayList<>();

        TextView textView = findViewById(R.id.tv_name);
        textView.setText(getString(R.string.movies));

        progressBar = findViewById(R.id.progressBar);
        emptyContainer = findViewById(R.id.emptyContainer);

        recyclerView = findViewById(R.id.rvList);
        GridLayoutManager layoutManager;

        // The count set after construction decides the columns: 7 on TV, 5 on other devices.
        if (DeviceUtils.isTv(this)) {
            layoutManager = new GridLayoutManager(this, 1);
            layoutManager.setSpanCount(7);
        } else {
            layoutManager = new GridLayoutManager(this, 1);
            layoutManager.setSpanCount(5);
        }
        recyclerView.setLayoutManager(layoutManager);
        ViewUtils.setDefaultItemAnimator(recyclerView);
        recyclerView.setHasFixedSize(true);

        // Shares the grid's layout manager with the scroll listener, passing the code 5.
        recyclerView.addOnScrollListener(new FilterScrollListener(this, layoutManager, 5));

        categoryRecyclerView = findViewById(R.id.category_rv);
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(this);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        ViewUtils.setDefaultItemAnimator(categoryRecyclerView);
        categoryRecyclerView.setHasFixedSize(true);

        findViewById(R.id.tv_sort).setOnClickListener(new PlaylistMovieClickListener(this, 1));

        // Posting the initial load lets onCreate finish before loading starts.
        new Handler().postDelayed(new PlaylistMovieLoadRunnable(this, 0), 0);

        findViewById(R.id.iv_search).setOnClickListener(new PlaylistMovieClickListener(this, 2));
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_list_playlist;
    }

    /**
     * Cancels a visible dialog before destruction so that Android does not report a leaked window.
     */
    @Override
    public final void onDestroy() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
        super.onDestroy();
    }

    /**
     * Handles key-down only: back finishes the activity, home is sent to DeviceUtils, and both are
     * consumed; every other key goes to the superclass.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                DeviceUtils.handleHomeKey(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
