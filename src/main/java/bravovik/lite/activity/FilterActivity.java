/*
 * Loads the stored live categories through ContentLoadTask with FilterLoadCallback mode 0, then
 * pages the selected category's channels through mode 1, while FilterScrollListener asks for more
 * pages as the grid scrolls. The paging state (page, isOver, isLoading, isScroll) is shared by
 * this activity, the callback and the scroll listener. loadCategory resets that state and cancels
 * the previous request before asking for page 1. relay adapts both callbacks to the listener
 * interface that ContentLoadTask takes.
 */
package bravovik.lite.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import app.adapter.ChannelAdapter;
import app.callback.OnSearchDataListener;
import app.handlers.FilterClickListener;
import app.handlers.FilterLoadCallback;
import app.handlers.FilterScrollListener;
import app.list.ItemAdapter;
import app.task.ContentLoadTask;
import app.ui.listeners.Refresher;
import bravovik.lite.R;
import listeners.SearchTextWatcher;
import model.CategoryItem;
import ui.dialog.LoadingDialog;
import utils.DeviceUtils;

/**
 * Picks an Xtream live channel for a result (multi-screen tiles): the stored live categories after
 * the fixed "01" favourites, "02" recent and "03" historical on the left, a paged channel grid on the
 * right. A tap returns the channel's stream_id with RESULT_OK (FilterResultListener).
 */
public class FilterActivity extends AppCompatActivity {

    public static final int DEFAULT_TYPE_ALL = 0;

    public Dialog progressDialog;
    /**
     * The grid's channels; cleared on each category change and shown or hidden by setEmpty.
     */
    public ArrayList itemList = new ArrayList();
    /** The same list as itemList. */
    public List streams = itemList;
    public View loadingView;
    public FrameLayout emptyView;
    /**
     * Holds CategoryItem rows; loadCategory reads the id and name at the chosen position.
     */
    public ArrayList categoryList = new ArrayList();
    /**
     * Empty until a category is selected; sent with each page request.
     */
    public String selectedCategoryId = "";
    public ChannelAdapter categoryAdapter;
    public RecyclerView categoryRecycler;
    public RecyclerView itemRecycler;
    public ItemAdapter itemAdapter;
    /** The selected category; FilterLoadCallback sets selectedIndex, FilterResultListener reads selectedCategory. */
    public int selectedIndex = 3;
    public int selectedCategory = 3;
    /** Never changed: FilterScrollListener pages while it is 0. */
    public int selectedPosition = 0;
    /**
     * Reset to 1 on each category change; loadData sends the current value.
     */
    public int page = 1;
    /** End of the category reached / a page request in flight / the grid adapter built. */
    public Boolean isOver = false;
    public Boolean isLoading = false;
    public Boolean isScroll = false;
    /**
     * Kept so that loadCategory can cancel the previous category's request before starting the new
     * one.
     */
    public ContentLoadTask loadTask;
    public final TextWatcher searchWatcher = new SearchTextWatcher(this, 9);

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_pick_channel;
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        setRequestedOrientation(0);
        findViewById(R.id.iv_back).setOnClickListener(new FilterClickListener(this, 0));
        findViewById(R.id.btn_retry).setOnClickListener(new FilterClickListener(this, 1));
        ((TextView) findViewById(R.id.header_title)).setText(getString(R.string.live_tv));
        progressDialog = new LoadingDialog(this);
        loadingView = findViewById(R.id.pb_main);
        emptyView = findViewById(R.id.error_view);

        itemRecycler = findViewById(R.id.rv_category);
        // Six columns on a TV box, five otherwise.
        GridLayoutManager grid = new GridLayoutManager(this, DeviceUtils.isTvBox(this) ? 6 : 5);
        itemRecycler.setLayoutManager(grid);
        ViewUtils.setDefaultItemAnimator(itemRecycler);
        itemRecycler.addOnScrollListener(new FilterScrollListener(this, grid, 0));

        categoryRecycler = findViewById(R.id.rv_sub_category);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        ViewUtils.setDefaultItemAnimator(categoryRecycler);

        // A zero delay still defers the category load until onCreate has returned.
        new Handler().postDelayed(() -> new ContentLoadTask(this, "live", relay(new FilterLoadCallback(this, 0))).execute(), 0);
    }

    @Override
    public final void onDestroy() {
        // Cancelling a dialog that is still showing keeps it from outliving the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }

    /** The next page of the selected category. */
    public final void loadData() {
        // Sends the current page together with the selected category's id and index.
        loadTask = new ContentLoadTask(this, page, selectedCategoryId, selectedIndex, relay(new FilterLoadCallback(this, 1)));
        loadTask.execute();
    }

    /** Selects a category and loads it from page 1 (behind the PIN when locked). */
    public final void loadCategory(int position) {
        // Positions outside the list, such as -1 or its size, are ignored.
        if (position < 0 || position >= categoryList.size()) {
            return;
        }
        selectedIndex = position;
        selectedCategory = position;
        selectedCategoryId = ((CategoryItem) categoryList.get(position)).id;
        // categoryAdapter is used without a null check, so this must only run once the category
        // list has been built.
        categoryAdapter.setSelectedPosition(position);
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        itemList.clear();
        // itemAdapter is null until the grid adapter exists, so the refresh is skipped before the
        // first page.
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
        // Resets all paging flags so the new category starts fresh from page 1, not marked as
        // ended.
        isOver = false;
        isLoading = false;
        isScroll = false;
        page = 1;
        if (DeviceUtils.isLocked(((CategoryItem) categoryList.get(position)).name)) {
            // For a locked category, loadData runs as the Refresher only after the PIN is
            // accepted.
            new ApiClient(this, position, (Refresher) this::loadData);
        } else {
            loadData();
        }
    }

    /** The grid when there are channels, else the no-result row. */
    public final void setEmpty() {
        boolean empty = itemList.isEmpty();
        itemRecycler.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Clearing first keeps repeated calls from stacking several no-result rows.
        emptyView.removeAllViews();
        if (empty) {
            View view = LayoutInflater.from(this).inflate(R.layout.row_no_result_found, emptyView, false);
            // The retry link in the no-result row is hidden here.
            view.findViewById(R.id.tv_retry).setVisibility(View.GONE);
            emptyView.addView(view);
        }
    }

    /** ContentLoadTask reports to FilterLoadCallback. */
    private static OnSearchDataListener relay(FilterLoadCallback callback) {
        // onLoadStarted maps to onRequestStarted, and onLoadResult passes its status and items on
        // to onRequestFinished.
        return new OnSearchDataListener() {
            @Override
            public void onLoadStarted() {
                callback.onRequestStarted();
            }

            @Override
            public void onLoadResult(String status, ArrayList items) {
                callback.onRequestFinished(status, items);
            }
        };
    }
}
