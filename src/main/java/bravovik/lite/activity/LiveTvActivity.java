/*
 * Builds a landscape channel browser on the same layout as the filter screen: a grid of channels
 * above a vertical category list. onCreate wires up the views, prepares an AppHelper dialog loader
 * and posts the first DelayedAction, so loading starts after setup. selectChannel validates a
 * position, records the chosen entry's id, cancels the running ContentLoadTask, empties the shown
 * channels and posts a DelayedAction carrying that position. fetchChannels starts a new task whose
 * results arrive through a ChannelCallback. updateEmptyState switches between the grid and a
 * no-result row based on filteredChannels.
 */
package bravovik.lite.activity;

import bravovik.lite.R;
import helpers.ToastHelper;

import actions.DelayedAction;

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

import app.handlers.ChannelCallback;
import app.handlers.ChannelClickListener;
import app.handlers.ChannelDialogCallback;
import app.handlers.FilterScrollListener;

import app.adapter.ChannelAdapter;

import app.task.ContentLoadTask;

import config.AppConfig;

import java.util.ArrayList;

import listeners.SearchTextWatcher;

import model.CategoryItem;


import ui.dialog.LoadingDialog;

import actions.DelayedAction;

public class LiveTvActivity extends AppCompatActivity {

    public static final int DEFAULT_TYPE_ALL = 0;

    public RecyclerView channelRecyclerView;
    public FrameLayout emptyView;
    public RecyclerView categoryRecyclerView;
    public ProgressBar progressBar;
    public ChannelAdapter channelAdapter;
    public RecyclerView.Adapter channelTask;
    /**
     * Raw list shown in the grid. selectChannel clears it, and updateEmptyState reads only whether
     * it is empty.
     */
    public ArrayList filteredChannels;
    public ArrayList<CategoryItem> channels;
    public LoadingDialog dialog;
    public AppHelper dialogLoader;
    public Boolean isLoading = false;
    public Boolean isRefreshing = false;
    public Boolean isEmpty = false;
    /**
     * Starts as "0" and is replaced by the id of the entry chosen in selectChannel. It is passed
     * to every load request.
     */
    public String selectedCategoryId = "0";
    public ContentLoadTask loadTask;
    /**
     * Updated by selectChannel and pushed to channelAdapter as the highlighted row. fetchChannels
     * sends selectedPosition instead, which selectChannel does not change.
     */
    public int selectedCategoryIndex = 1;
    public int selectedPosition = 0;
    public int pageNumber = 1;

    public final SearchTextWatcher searchWatcher = new SearchTextWatcher(this , 4);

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
        findViewById(R.id.iv_back).setOnClickListener(new ChannelClickListener(this , DEFAULT_TYPE_ALL));

        if (DeviceUtils.isTvBox(this)){
            findViewById(R.id.iv_back).setVisibility(View.GONE);
        }

        dialog = new LoadingDialog(this);
        // The loader receives the activity and a ChannelDialogCallback built around it.
        dialogLoader = new AppHelper(this ,new ChannelDialogCallback(this , DEFAULT_TYPE_ALL) , 29);
        filteredChannels = new ArrayList<>();
        channels = new ArrayList<>();

        TextView tvTitle = findViewById(R.id.header_title);
        tvTitle.setText(getString(R.string.filter_by));

        progressBar = findViewById(R.id.pb_main);
        emptyView = findViewById(R.id.error_view);
        channelRecyclerView = findViewById(R.id.rv_category);

        GridLayoutManager channelLayoutManager = new GridLayoutManager(this, 1);
        // TV boxes get six columns and other devices five. For example, 30 channels make five rows
        // on a TV box and six rows elsewhere.
        if (DeviceUtils.isTvBox(this)) {
            channelLayoutManager.setSpanCount(6);
        } else {
            channelLayoutManager.setSpanCount(5);
        }
        channelRecyclerView.setLayoutManager(channelLayoutManager);
        ViewUtils.setDefaultItemAnimator(channelRecyclerView);
        channelRecyclerView.setHasFixedSize(true);
        channelRecyclerView.addOnScrollListener(new FilterScrollListener(this , channelLayoutManager , 2));

        categoryRecyclerView = findViewById(R.id.rv_sub_category);
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(this);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        ViewUtils.setDefaultItemAnimator(categoryRecyclerView);
        categoryRecyclerView.setHasFixedSize(true);

        findViewById(R.id.btn_retry).setOnClickListener(new ChannelClickListener(this , 1));

        // The zero delay defers the first step until onCreate has returned and every view field is
        // set.
        new Handler().postDelayed(new DelayedAction(11, this) ,0);

        // Unlike the filter screen, the bottom progress area stays visible here and takes a click,
        // handled by the listener with type 2.
        findViewById(R.id.progress_bottom).setOnClickListener(new ChannelClickListener(this , 2));
    }

    @Override
    public final void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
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

    public final void fetchChannels() {
        // The request carries the page, the selected id and selectedPosition. Storing the task in
        // loadTask lets the next selection cancel it.
        loadTask = new ContentLoadTask(this, pageNumber, selectedCategoryId, selectedPosition, new ChannelCallback(this , 1) );
        loadTask.execute();
    }

    public final void selectChannel(int position) {
        // Out-of-range positions, including negative ones, return quietly with no toast and no
        // state change.
        if (position < 0 || position >= channels.size()) {
            return;
        }
        selectedCategoryIndex = position;
        // The key comes from the entry's id field, where the playlist filter screen uses the name.
        selectedCategoryId = channels.get(position).id;

        channelAdapter.setSelectedPosition(selectedCategoryIndex);
        // Cancelling before clearing keeps results from the old selection out of the emptied list.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        if (!filteredChannels.isEmpty()) {
            filteredChannels.clear();
        }
        if (channelTask != null) {
            channelTask.notifyDataSetChanged();
        }
        isLoading = true;
        // isLoading is set first, then the follow-up step is posted with the chosen position.
        new Handler().postDelayed(new DelayedAction(position, 4 ,this) ,0);
    }

    public final void updateEmptyState() {
        if (!filteredChannels.isEmpty()){
            channelRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else {
            channelRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Clearing the container first ensures that only one no-result row is ever shown.
            emptyView.removeAllViews();

            // The inflated row keeps its retry link visible on this screen.
            View view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_no_result_found, null);
            emptyView.addView(view);
        }
    }
}
