/*
 * Runs a search screen that reads a "page" extra naming the content kind, then routes the text
 * typed into the search box to a background task chosen by that kind. onCreate must run first,
 * because it binds the input field, the six-column result grid and the placeholder frame that
 * performSearch, searchLive, searchMovies and updateViewState all use. Each task gets a
 * SearchStateCallback built with this activity and a numeric code. updateViewState switches
 * between showing the result grid and showing a "no results" placeholder.
 */
package bravovik.lite.activity;

import helpers.ToastHelper;

import utils.DeviceUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ViewUtils;

import app.handlers.SearchNavClickListener;
import app.handlers.SearchStateCallback;
import app.handlers.EditorActionHandler;

import app.task.LoadTask;
import app.task.ApiTask;

import config.AppConfig;

import bravovik.lite.R;

public class SearchActivity extends AppCompatActivity {

    /**
     * Passed as the last LoadTask argument only on the movie path; the live path calls the shorter
     * LoadTask constructor.
     */
    public static final int DEFAULT_MODE = 0;

    public EditText input_search;

    public String type;

    public RecyclerView list_search;

    public FrameLayout frame;
    public ProgressBar progress_bar;

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_search;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Boolean isLandscape = Boolean.TRUE;
        int orientationMode = AppConfig.orientationMode;
        // The value is compared with itself, so landscape is requested on every creation whatever
        // orientationMode holds.
        if (isLandscape.equals(isLandscape)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        ToastHelper.prepareActivity(this);
        ToastHelper.prepareWindow(this);
        ToastHelper.prepareDisplay(this);

        // The back button and the clear control share one listener class and differ only by the
        // code 0 or 1.
        findViewById(R.id.ib_back).setOnClickListener(new SearchNavClickListener(this,0));

        // Hide Back Btn
        if (DeviceUtils.isTvDevice(this)){
            findViewById(R.id.ib_back).setVisibility(View.GONE);
        }

        Intent args = getIntent();
        // A missing "page" extra leaves type null, and the String switch in performSearch then
        // throws NullPointerException.
        type = args.getStringExtra("page");

        progress_bar = findViewById(R.id.progress_bar);
        frame = findViewById(R.id.placeholder_root);
        list_search = findViewById(R.id.gv_search);
        GridLayoutManager verticalLayoutManager = new GridLayoutManager(this, 1);
        // The span count of 6 replaces the 1 given to the constructor, so results are laid out six
        // per row.
        verticalLayoutManager.setSpanCount(6);
        list_search.setLayoutManager(verticalLayoutManager);
        ViewUtils.setDefaultItemAnimator(list_search);
        list_search.setHasFixedSize(true);

        input_search = findViewById(R.id.input_search);
        input_search. setOnEditorActionListener(new EditorActionHandler(this, 6));

        // Open Search Bar
        if (DeviceUtils.isTvDevice(this)){
            input_search.requestFocus();
        }

        findViewById(R.id.txt_clear).setOnClickListener(new SearchNavClickListener(this,1));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                DeviceUtils.openHomeScreen(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Strings other than the five listed match no case, so nothing is started and the view state
     * stays as it was.
     */
    public final void performSearch() {

        switch (type) {
            case "Live":
                searchLive(false);
                break;

            case "LivePlaylist":
                searchLive(true);
                break;

            case "Movie":
                searchMovies(false);
                break;

            case "MoviePlaylist":
                searchMovies(true);
                break;

            case "Series":
                // Series is the only kind that goes through ApiTask rather than LoadTask, and its
                // callback uses code 0.
                new ApiTask(this, input_search.getText().toString(), new SearchStateCallback(this,0)).execute();
                break;
        }
    }

    public final void searchLive(boolean isPlaylist) {
        new LoadTask(
                this,
                isPlaylist,
                input_search.getText().toString(),
                new SearchStateCallback(this,2)
        ).execute();
    }

    /**
     * Differs from searchLive only in callback code 1 instead of 2 and the extra DEFAULT_MODE
     * argument; the flag picks the playlist variant the same way.
     */
    public final void searchMovies(boolean isPlaylist) {
        new LoadTask(
                this,
                isPlaylist,
                input_search.getText().toString(),
                new SearchStateCallback(this,1),
                DEFAULT_MODE
        ).execute();
    }

    /**
     * Only Boolean.FALSE shows the grid; TRUE and null both show the placeholder.
     */
    public final void updateViewState(Boolean isEmpty) {
        if (Boolean.FALSE.equals(isEmpty)) {
            list_search.setVisibility(View.VISIBLE);
            frame.setVisibility(View.GONE);
        } else {
            list_search.setVisibility(View.GONE);
            frame.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated empty results from stacking several placeholders in
            // the frame.
            frame.removeAllViews();
            // Inflated without a parent, then added to the frame by hand; the search icon inside
            // it is hidden.
            View placeholderView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.placeholder_no_results, null);
            placeholderView.findViewById(R.id.iv_search).setVisibility(View.GONE);
            frame.addView(placeholderView);
        }
    }

}
