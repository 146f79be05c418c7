/*
 * Shows a landscape screen with a grid of series next to a list of categories, and refills the
 * grid whenever a category is picked. onCreate finds the views, sets up both recyclers and the
 * navigation listeners, then posts a DelayedAction with a zero delay. selectCategory records the
 * chosen category, cancels any running loadTask, empties items and sets isLoading before posting
 * its own DelayedAction. fetchSeries builds a LoadSeriesTask from currentPage, categoryId and
 * pageOffset and sends its results to a SeriesLoadCallback. The fields are public and the helper
 * objects receive this activity, so they share this state.
 */
package bravovik.lite.activity;

import helpers.ToastHelper;

import actions.DelayedAction;

import utils.DeviceUtils;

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

import app.handlers.FilterScrollListener;
import app.handlers.SeriesLoadCallback;
import app.handlers.SeriesNavClickListener;

import app.adapter.ChannelAdapter;
import app.adapter.StreamAdapter;

import app.task.LoadSeriesTask;

import config.AppConfig;

import model.CategoryItem;

import java.util.ArrayList;

import listeners.SearchTextWatcher;

import ui.dialog.LoadingDialog;

import bravovik.lite.R;

public class SeriesActivity extends AppCompatActivity {

    /**
     * Zero, used both as the post delay in onCreate and as the starting pageOffset.
     */
    public static final int DEFAULT_VALUE = 0;

    public RecyclerView mainRecycler, categoryRecycler;
    public FrameLayout emptyContainer;
    public ProgressBar progressBar;
    /**
     * Starts at 1 and is read by fetchSeries; nothing in this class changes it.
     */
    public int currentPage = 1;
    /**
     * Raw list behind the grid; selectCategory clears it and updateEmptyView decides what to show
     * from whether it is empty.
     */
    public ArrayList items;
    public ArrayList<CategoryItem> seriesList;
    public ChannelAdapter adapter;
    public StreamAdapter paginator;
    /**
     * Starts as "0" until selectCategory copies in the id of the chosen CategoryItem.
     */
    public String categoryId = "0";
    /**
     * Keeps the latest task so that selectCategory can cancel it before a new load starts.
     */
    public LoadSeriesTask loadTask;
    public int pageOffset = DEFAULT_VALUE;
    public LoadingDialog dialog;
    /**
     * Starts at 1, not 0; selectCategory overwrites it with the index it accepts.
     */
    public int selectedIndex = 1;
    /**
     * Only isLoading is set in this class, to true in selectCategory; all three start false.
     */
    public Boolean isLoading = false, isReady = false, isEnabled = false;

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_series;
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check always passes, so the screen is always landscape
        Boolean landscape = Boolean.TRUE;
        int appMode = AppConfig.appMode;
        if (landscape.equals(landscape)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        ToastHelper.prepare(this);
        ToastHelper.setup(this);
        ToastHelper.apply(this);

        findViewById(R.id.relative_layout)
                .setBackgroundResource(R.drawable.bg_screen);

        // The back, favourite and search labels share one listener class and pass 0, 1 and 2 to
        // tell their actions apart.
        findViewById(R.id.back_pressed_text).setOnClickListener(new SeriesNavClickListener(this, 0));

        // On TV devices the back label is hidden, and onKeyDown still closes the screen on the
        // back key.
        if (DeviceUtils.isTvDevice(this)) {
            findViewById(R.id.back_pressed_text).setVisibility(View.GONE);
        }

        dialog = new LoadingDialog(this);

        items = new ArrayList<>();
        seriesList = new ArrayList<>();

        ((TextView) findViewById(R.id.text_main_title)).setText(getString(R.string.title_series));

        progressBar = findViewById(R.id.progressBar);
        emptyContainer = findViewById(R.id.notfound_container);

        mainRecycler = findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        // The span of 1 given to the constructor is replaced right away: 6 columns on TV, 5
        // elsewhere.
        gridLayoutManager.setSpanCount(DeviceUtils.isTvDevice(this) ? 6 : 5);
        mainRecycler.setLayoutManager(gridLayoutManager);
        ViewUtils.setDefaultItemAnimator(mainRecycler);
        mainRecycler.setHasFixedSize(true);
        mainRecycler.addOnScrollListener(new FilterScrollListener(this, gridLayoutManager, 6));

        categoryRecycler = findViewById(R.id.recycler_categories);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        categoryRecycler.setLayoutManager(linearLayoutManager);
        ViewUtils.setDefaultItemAnimator(categoryRecycler);
        categoryRecycler.setHasFixedSize(true);

        findViewById(R.id.fav_pressed_text).setOnClickListener(new SeriesNavClickListener(this, 1));

        // The Handler uses the main looper, so this runs only after onCreate returns, by which
        // time the search listener below is also attached.
        new Handler().postDelayed(new actions.DelayedAction(19,this), DEFAULT_VALUE);

        findViewById(R.id.search_pressed_text).setOnClickListener(new SeriesNavClickListener(this, 2));
    }

    /**
     * Indices outside 0 to size minus 1 are ignored; with 3 categories, i = 3 changes nothing.
     * adapter is called without a null check, so it must be set before a valid index arrives.
     */
    public final void selectCategory(int i) {
        if (i >= 0 && i < seriesList.size()) {

            selectedIndex = i;
            categoryId = seriesList.get(i).id;
            adapter.setSelectedPosition(i);

            // Cancels any earlier load before one starts for the new category.
            if (loadTask != null) {
                loadTask.cancel(true);
            }

            if (!items.isEmpty()) {
                items.clear();
            }

            // Redraws the grid with the now empty list; paginator may still be null if no series
            // have been shown yet.
            if (paginator != null) {
                paginator.notifyDataSetChanged();
            }

            isLoading = true;

            // Passes the chosen index to the posted action, which runs on a later pass of the main
            // loop.
            new Handler().postDelayed(new DelayedAction(i, 6, this), 0);
        }
    }

    /**
     * Created when the activity is constructed, before onCreate, and bound to this activity.
     */
    public final SearchTextWatcher searchWatcher = new SearchTextWatcher(this, 8);

    /**
     * Each call replaces loadTask and reads currentPage, categoryId and pageOffset as they are at
     * that moment.
     */
    public final void fetchSeries() {

        loadTask = new LoadSeriesTask(this, currentPage, categoryId, pageOffset, new SeriesLoadCallback(this, 1));

        loadTask.execute();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled: back closes the screen and home opens the device home
        // screen, both reporting the key as consumed; any other key goes to the base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                DeviceUtils.openHomeScreen(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        // Cancels a showing dialog before super.onDestroy so it does not stay attached to a window
        // that is going away.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        super.onDestroy();
    }

    /**
     * When items is empty the old placeholder views are removed before a new row_empty is
     * inflated, so repeated calls leave exactly one placeholder.
     */
    public final void updateEmptyView() {
        if (!items.isEmpty()) {
            mainRecycler.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            mainRecycler.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // With a null parent the root's layout parameters from row_empty are not applied.
            View view = inflater.inflate(R.layout.row_empty, null);
            emptyContainer.addView(view);
        }
    }
}
