/*
 * Shows categories in a landscape grid of five columns on TV and three elsewhere. onCreate builds
 * the adapter, the empty list and the grid before starting AsyncCategoryLoader in mode 1.
 * refreshView then uses the shared categories list to show either the grid or an empty
 * placeholder. On destroy, a loading dialog that is still showing is cancelled.
 */
package bravovik.lite.activity;

import helpers.ToastHelper;

import utils.DeviceUtils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.AsyncCategoryLoader;
import app.handlers.CategoryAdapterFactory;

import database.CacheCleaner;

import utils.ViewUtils;
import helpers.AppHelper;

import config.AppConfig;

import java.util.ArrayList;

import listeners.ActionClickListener;

import ui.dialog.LoadingDialog;
import bravovik.lite.R;

public class CategoriesActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public FrameLayout emptyContainer;

    public CacheCleaner connectivityHelper;

    public RecyclerView categoryRecyclerView;
    public AppHelper adapter;
    /**
     * Starts empty in onCreate; refreshView reads its size to choose between the grid and the
     * placeholder.
     */
    public ArrayList categories;

    public LoadingDialog loadingDialog;

    // ---------------- INTERNAL ----------------

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_categories;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This flag is always true, so landscape is requested on every create.
        Boolean enabled = true;
        int screenMode = AppConfig.screenMode;
        if (enabled.equals(Boolean.TRUE)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        ToastHelper.prepareActivity(this);
        ToastHelper.initActivity(this);
        ToastHelper.setupActivity(this);

        findViewById(R.id.root_layout).setBackgroundResource(R.drawable.bg_screen);

        findViewById(R.id.iv_back_header).setOnClickListener(new ActionClickListener(9, this));

        if (DeviceUtils.isTvDevice(this)) {
            findViewById(R.id.iv_back_header).setVisibility(View.GONE);
        }

        loadingDialog = new LoadingDialog(this);
        connectivityHelper = new CacheCleaner((Context) this);

        // The adapter is built from this activity, a CategoryAdapterFactory and the value 29.
        adapter = new AppHelper(this, new CategoryAdapterFactory(this), 29);
        categories = new ArrayList<>();
        emptyContainer = findViewById(R.id.categories_empty);
        categoryRecyclerView = findViewById(R.id.rv_categories);

        int spanCount;
        GridLayoutManager gridLayoutManager;
        // Five columns on TV and three on other devices. The same count is passed to setSpanCount.
        if (DeviceUtils.isTvDevice(this)) {
            spanCount = 5;
            gridLayoutManager = new GridLayoutManager(this, 5);
        } else {
            spanCount = 3;
            gridLayoutManager = new GridLayoutManager(this, 3);

        }
        gridLayoutManager.setSpanCount(spanCount);
        categoryRecyclerView.setLayoutManager(gridLayoutManager);
        ViewUtils.setDefaultItemAnimator(categoryRecyclerView);
        // Fixed size tells RecyclerView that item changes do not resize the list itself.
        categoryRecyclerView.setHasFixedSize(true);

        // The loader starts last, after every view and field it may touch has been set up.
        new AsyncCategoryLoader(this, 1).execute();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    return true;
                case KeyEvent.KEYCODE_HOME:
                    DeviceUtils.goHome(this);
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // :::::::::::::::::::::: ALL FUNCTIONS ::::::::::::::::::::::::::://

    public final void refreshView() {
        // A non-empty list shows the grid, with focus on TV; an empty one shows the placeholder
        // instead.
        if (!categories.isEmpty()) {
            categoryRecyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            if (DeviceUtils.isTvDevice(this)) {
                categoryRecyclerView.requestFocus();
            }
        } else {
            categoryRecyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Old children are removed first, so repeated calls leave exactly one placeholder.
            emptyContainer.removeAllViews();
            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_empty, null);
            // The retry control of the empty row is hidden here.
            view.findViewById(R.id.tv_empty_retry).setVisibility(View.GONE);
            emptyContainer.addView(view);
        }
    }

    @Override
    public final void onDestroy() {
        // The dialog is cancelled before destroy, so its window does not outlive the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        super.onDestroy();
    }
}
