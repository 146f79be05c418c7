/*
 * Builds a landscape movie browser on the shared filter layout: a grid of movies above a vertical
 * category list, titled with the movie string. onCreate sets up the dialog loader, views and
 * scroll paging, then posts the first DelayedAction to the main looper so loading begins once
 * setup is complete. fetchMovies starts a ContentLoadTask with the current page, id and position
 * and receives results through a MovieCallback. updateEmptyState chooses between the grid and a
 * no-result row based on filteredMovies. No selection method is defined here, so other code
 * changes the selection fields directly.
 */
package bravovik.lite.activity;

import bravovik.lite.R;
import helpers.ToastHelper;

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

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ViewUtils;
import helpers.AppHelper;

import app.handlers.FilterScrollListener;
import app.handlers.MovieCallback;
import app.handlers.MovieClickListener;
import app.handlers.MovieDialogCallback;

import app.adapter.ChannelAdapter;
import app.adapter.StreamAdapter;

import app.task.ContentLoadTask;

import config.AppConfig;

import java.util.ArrayList;

import listeners.SearchTextWatcher;

import ui.dialog.LoadingDialog;

import actions.DelayedAction;

public class MovieActivity extends AppCompatActivity {

    public static final int DEFAULT_TYPE_ALL = 0;

    public RecyclerView movieRecyclerView;
    public RecyclerView categoryRecyclerView;
    public FrameLayout emptyView;
    public ProgressBar progressBar;

    /**
     * Two adapters are kept: a ChannelAdapter and a StreamAdapter. Both are assigned outside this
     * class.
     */
    public ChannelAdapter movieAdapter;
    public StreamAdapter streamAdapter;

    /**
     * Raw list the grid shows. updateEmptyState decides visibility only from whether it is empty.
     */
    public ArrayList filteredMovies;
    public ArrayList movies;

    public LoadingDialog dialog;
    public AppHelper dialogLoader;

    public Boolean isLoading = false;
    public Boolean isRefreshing = false;
    public Boolean isEmpty = false;
    /**
     * Starts as "0" and is sent with each load request together with pageNumber and
     * selectedPosition.
     */
    public String selectedCategoryId = "0";

    public ContentLoadTask loadTask;
    public int selectedCategoryIndex= 1;
    public int selectedPosition = 0;
    public int pageNumber = 1;

    public final SearchTextWatcher searchWatcher = new SearchTextWatcher(this , 5);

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
        findViewById(R.id.iv_back).setOnClickListener(new MovieClickListener(this , DEFAULT_TYPE_ALL));

        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back).setVisibility(View.GONE);
        }

        // The dialog loader is built with a MovieDialogCallback around this activity before the
        // loading dialog is created.
        dialogLoader = new AppHelper(this ,new MovieDialogCallback(this , DEFAULT_TYPE_ALL) , 29);
        dialog = new LoadingDialog(this);
        filteredMovies = new ArrayList<>();
        movies = new ArrayList<>();

        TextView tvTitle = findViewById(R.id.header_title);
        tvTitle.setText(getString(R.string.movie));

        progressBar = findViewById(R.id.pb_main);
        emptyView = findViewById(R.id.error_view);
        movieRecyclerView = findViewById(R.id.rv_category);

        GridLayoutManager movieRecyclerViewLayout = new GridLayoutManager(this, 1);
        // TV boxes show six columns and other devices five. For example, 24 movies fill four rows
        // on a TV box and five elsewhere.
        if (DeviceUtils.isTvBox(this)) {
            movieRecyclerViewLayout.setSpanCount(6);
        } else {
            movieRecyclerViewLayout.setSpanCount(5);
        }
        movieRecyclerView.setLayoutManager(movieRecyclerViewLayout);
        ViewUtils.setDefaultItemAnimator(movieRecyclerView);
        movieRecyclerView.setHasFixedSize(true);
        // The same layout manager instance goes to the scroll listener, together with an integer
        // that differs from the other screens.
        movieRecyclerView.addOnScrollListener(new FilterScrollListener(this , movieRecyclerViewLayout , 3));

        categoryRecyclerView = findViewById(R.id.rv_sub_category);
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(this);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        ViewUtils.setDefaultItemAnimator(categoryRecyclerView);
        categoryRecyclerView.setHasFixedSize(true);

        findViewById(R.id.btn_retry).setOnClickListener(new MovieClickListener(this , 1));

        // The zero delay moves the first step past the end of onCreate, when every view field is
        // set.
        new Handler().postDelayed(new DelayedAction(13, this) ,0);

        // The bottom progress area stays visible and takes a click, handled by the listener with
        // type 2.
        findViewById(R.id.progress_bottom).setOnClickListener(new MovieClickListener(this , 2));
    }

    @Override
    public final void onDestroy() {
        // A dialog still showing at destroy time is cancelled, so it does not outlive the
        // activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled, and back finishes the activity directly without
        // calling onBackPressed.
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

    public final void fetchMovies() {
        // Each call replaces loadTask. The request uses the current pageNumber, selectedCategoryId
        // and selectedPosition, so those must be set before calling.
        loadTask = new ContentLoadTask(this, pageNumber, selectedCategoryId, selectedPosition, new MovieCallback(this , 1) );
        loadTask.execute();
    }

    public final void updateEmptyState() {
        if (!filteredMovies.isEmpty()){
            movieRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else {
            movieRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Old children are removed first, so each call leaves exactly one no-result row, with
            // its retry link left visible.
            emptyView.removeAllViews();

            View view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_no_result_found, null);
            emptyView.addView(view);
        }
    }
}
