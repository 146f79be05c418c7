/*
 * Shows a live TV screen with a category list next to a grid of channels, loaded page by page for
 * the chosen category. onCreate finds the views, sets up both RecyclerViews and the click
 * listeners, then posts a load runnable. A category pick goes through selectCategory, which
 * cancels any running PlaylistLoadTask, empties results and posts a refresh. loadData starts a new
 * task for the current page and categoryId. State lives in public fields, and each handler object
 * is built with this activity; results and items only exist once onCreate has run.
 */
package bravovik.lite.activity;

import helpers.ToastHelper;

import utils.DeviceUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

import app.handlers.PlaylistLiveTvClickListener;
import app.handlers.PlaylistLiveTvCallback;
import app.handlers.PlaylistLiveTvLoadRunnable;
import app.handlers.PlaylistLiveTvRefreshRunnable;
import app.handlers.PlaylistLiveTvLoadCallback;
import app.handlers.FilterScrollListener;

import app.adapter.ChannelAdapter;

import app.task.PlaylistLoadTask;

import java.util.ArrayList;

import listeners.SearchTextWatcher;

import model.CategoryItem;

import config.AppConfig;


import ui.dialog.LoadingDialog;

import bravovik.lite.R;

public class PlaylistLiveTvActivity extends AppCompatActivity {

    public static final int DEFAULT_POSITION = 0;

    public RecyclerView recyclerView, categoryRecyclerView;
    /**
     * Checked for null in selectCategory, so it may still be unset when a category is first
     * picked.
     */
    public RecyclerView.Adapter loader;
    public PlaylistLoadTask loadTask;
    /**
     * Built during field initialisation, before onCreate, so no views or lists exist yet when it
     * is constructed.
     */
    public final SearchTextWatcher searchWatcher = new SearchTextWatcher(this, 6);
    public AppHelper networkHelper;
    public LoadingDialog dialog;
    public ArrayList<CategoryItem> items;
    public ArrayList<Object> results;
    public ProgressBar progressBar;
    public FrameLayout emptyContainer;
    public ChannelAdapter adapter;

    /**
     * Boxed flags; selectCategory sets loading to true just before it posts a refresh.
     */
    public Boolean loading = false, showEmptyState = false;
    /**
     * page starts at 1 and is handed, with categoryId, to each new PlaylistLoadTask; categoryId
     * stays empty until a category is selected.
     */
    public int page = 1;
    public String categoryId = "";
    public Boolean hasError = false;
    /**
     * Index into items of the highlighted category; it changes only after selectCategory has
     * checked the position.
     */
    public int selectedIndex = 0;

    /**
     * Replaces loadTask with a fresh task so that selectCategory can cancel the latest one; page
     * and categoryId must already hold the wanted values.
     */
    public final void loadData() {
        loadTask = new PlaylistLoadTask(this, page, categoryId, new PlaylistLiveTvLoadCallback(this, 1));
        loadTask.execute();
    }
    /**
     * Out-of-range positions are logged and rejected before any state changes; with an empty items
     * list every position is rejected. For position 2 with three categories, categoryId becomes
     * the third item's liveStreamsCategory.
     */
    public final void selectCategory(int position) {
        if (position < 0 || position >= items.size()) {
            Log.e("PlaylistLiveTvActivity", "Invalid position: " + position);
            return;
        }

        selectedIndex = position;
        categoryId = items.get(position).liveStreamsCategory;

        adapter.setSelectedPosition(position);

        // Cancel the previous category's task before the list is cleared and a new load is
        // started.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (!results.isEmpty()) {
            results.clear();
        }
        // Notify the grid's adapter straight away so the old channels vanish while the new ones
        // load.
        if (loader != null) {
            loader.notifyDataSetChanged();
        }

        loading = true;

        // A zero delay still defers the refresh to a later pass of the main thread's message loop,
        // after this method returns.
        new Handler().postDelayed(new PlaylistLiveTvRefreshRunnable(this, position, 1), 0);
    }

    /**
     * Shows the grid when results has entries, otherwise hides it and shows a freshly inflated
     * empty-list layout.
     */
    public final void updateEmptyView() {
        if (!results.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated calls from stacking several empty views in the
            // container.
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View emptyView = inflater.inflate(R.layout.inc_empty_list, null);
            emptyContainer.addView(emptyView);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The condition compares the value with itself, so it always holds and landscape is
        // requested on every launch.
        Boolean landscape = Boolean.TRUE;
        int displayMode = AppConfig.displayMode;
        if (landscape.equals(landscape)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        ToastHelper.prepare(this);
        ToastHelper.configure(this);
        ToastHelper.apply(this);

        findViewById(R.id.top_header).setBackgroundResource(R.drawable.bottom_menu_background);

        findViewById(R.id.iv_back).setOnClickListener(new PlaylistLiveTvClickListener(this, 0));
        // On TV devices the on-screen back arrow is hidden, and the remote's back key is handled
        // in onKeyDown instead.
        if (DeviceUtils.isTv(this)){
            findViewById(R.id.iv_back).setVisibility(View.GONE);
        }

        // The dialog, the helper and both lists are created here; selectCategory and
        // updateEmptyView depend on results and items being non-null.
        dialog = new LoadingDialog(this);
        networkHelper = new AppHelper(this, new PlaylistLiveTvCallback(this, 0), 29);
        results = new ArrayList<>();
        items = new ArrayList<>();

        TextView textView = findViewById(R.id.tv_name);
        textView.setText(getString(R.string.live_tv));

        progressBar = findViewById(R.id.progressBar);
        emptyContainer = findViewById(R.id.emptyContainer);

        recyclerView = findViewById(R.id.rvList);
        GridLayoutManager layoutManager;

        // Both branches start with one span and then set the real count: 6 columns on TV, 5
        // elsewhere.
        if (DeviceUtils.isTv(this)) {
            layoutManager = new GridLayoutManager(this, 1);
            layoutManager.setSpanCount(6);
        } else {
            layoutManager = new GridLayoutManager(this, 1);
            layoutManager.setSpanCount(5);
        }
        recyclerView.setLayoutManager(layoutManager);
        ViewUtils.setDefaultItemAnimator(recyclerView);
        recyclerView.setHasFixedSize(true);

        // The scroll listener gets the same layout manager the grid uses, plus the code 4.
        recyclerView.addOnScrollListener(new FilterScrollListener(this, layoutManager, 4));

        categoryRecyclerView = findViewById(R.id.category_rv);
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(this);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        ViewUtils.setDefaultItemAnimator(categoryRecyclerView);
        categoryRecyclerView.setHasFixedSize(true);

        findViewById(R.id.tv_sort).setOnClickListener(new PlaylistLiveTvClickListener(this, 1));

        // The first load is posted rather than run inline, so it starts only after onCreate has
        // finished.
        new Handler().postDelayed(new PlaylistLiveTvLoadRunnable(this, 0), 0);

        findViewById(R.id.iv_search).setOnClickListener(new PlaylistLiveTvClickListener(this, 2));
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
     * A dialog that is still showing is cancelled before destruction, because Android reports a
     * leaked window otherwise.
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
     * Only key-down events are intercepted: back closes the screen and home goes to DeviceUtils,
     * both consumed; every other key falls through to the default handling.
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
