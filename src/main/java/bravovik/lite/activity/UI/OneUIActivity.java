/*
 * Keeps the local copies of the live, movie and series sections fresh and routes the dashboard
 * tiles. onCreate decides from stored dates which sections are stale and queues them in pending.
 * downloadNext starts one SectionDownloadTask at a time and keeps it in running while it runs.
 * Long presses on the date labels and refresh() feed the same queue through download(), which
 * never queues a waiting section twice. The DatabaseHelper opened in onCreate backs the date
 * labels and staleness checks, and onDestroy closes it only when no download is running.
 */
package bravovik.lite.activity.UI;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import java.util.ArrayDeque;

import helpers.ToastHelper;
import api.ApiClient;
import app.task.SectionDownloadTask;
import app.ui.listeners.DateLongClickListener;
import app.ui.listeners.DownloadActionListener;
import app.ui.listeners.LoadCountsTask;
import bravovik.lite.R;
import bravovik.lite.activity.CatchUpActivity;
import bravovik.lite.activity.CategoriesActivity;
import bravovik.lite.activity.DownloadActivity;
import bravovik.lite.activity.EPGActivity;
import bravovik.lite.activity.LiveTvActivity;
import bravovik.lite.activity.MultipleScreenActivity;
import bravovik.lite.activity.ProfileActivity;
import bravovik.lite.activity.SearchActivity;
import bravovik.lite.activity.SelectPlayerActivity;
import bravovik.lite.activity.SeriesActivity;
import bravovik.lite.activity.SettingActivity;
import database.DatabaseHelper;
import config.AppConfig;
import ui.dialog.LoadingDialog;
import utils.DeviceUtils;

/**
 * The provider (Xtream) dashboard. Each section (live, movies, series) is downloaded from the provider into the
 * local DB by SectionDownloadTask: a section without a stored date, or with one older than the refresh interval
 * (add_data hours), downloads when the screen opens, one section after the other; a long press on a section's date
 * downloads it again. Tiles open the browsing screens; the header shows the info text while it is on.
 */
public class OneUIActivity extends AppCompatActivity implements View.OnClickListener {

    public static int initFlag = 0;

    /** DownloadActionListener modes: 1 series, 2 movies, 3 (any other) live. */
    public static final int SERIES = 1, MOVIES = 2, LIVE = 3;

    public LoadingDialog progressDialog;
    /**
     * A DatabaseHelper, read here for the section dates and staleness checks; onDestroy closes it
     * only when no download is running.
     */
    public DatabaseHelper apiClient;
    public ApiClient settings;
    public ProgressBar seriesProgressBar, movieProgressBar, tvProgressBar;
    public int seriesProgress, movieProgress, tvProgress;
    public Handler seriesHandler, movieHandler, tvHandler;
    public TextView seriesCountView, movieCountView, liveCountView;
    public TextView seriesDateView, movieDateView, liveDateView;
    /** Sections waiting for their download, run one at a time. */
    public final ArrayDeque<Integer> pending = new ArrayDeque<>();
    /**
     * Non-null while a section download runs; downloadNext uses it as the one-at-a-time lock.
     */
    public SectionDownloadTask running;

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_one_ui;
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
        progressDialog = new LoadingDialog(this);
        apiClient = new DatabaseHelper(this);
        settings = new ApiClient(this);
        seriesHandler = new Handler();
        movieHandler = new Handler();
        tvHandler = new Handler();
        seriesProgressBar = findViewById(R.id.one_series_progress);
        movieProgressBar = findViewById(R.id.one_movie_progress);
        tvProgressBar = findViewById(R.id.one_tv_progress);
        seriesCountView = findViewById(R.id.one_series_count);
        movieCountView = findViewById(R.id.one_movie_count);
        liveCountView = findViewById(R.id.one_live_count);
        liveDateView = findViewById(R.id.one_date_tv);
        movieDateView = findViewById(R.id.one_date_movies);
        seriesDateView = findViewById(R.id.one_date_series);
        liveDateView.setOnLongClickListener(new DateLongClickListener(this, 0));
        movieDateView.setOnLongClickListener(new DateLongClickListener(this, 1));
        seriesDateView.setOnLongClickListener(new DateLongClickListener(this, 2));
        for (int id : new int[]{R.id.one_live, R.id.one_movies, R.id.one_series, R.id.one_search, R.id.one_profile,
                R.id.one_settings, R.id.one_epg, R.id.one_catch_up, R.id.one_multi_screen, R.id.one_categories,
                R.id.one_downloads, R.id.one_player}) {
            findViewById(id).setOnClickListener(this);
        }
        // isEmpty tells updateDateView whether the section has any stored date; with none, the
        // label reads never_updated.
        updateDateView(apiClient.getDate("date_tv").isEmpty(), "date_tv", false);
        updateDateView(apiClient.getDate("date_movies").isEmpty(), "date_movies", false);
        updateDateView(apiClient.getDate("date_series").isEmpty(), "date_series", false);
        // The refresh interval in hours comes from the add_data preference, 5 when unset.
        int hours = ((SharedPreferences) settings.sharedPreferences).getInt("add_data", 5);
        // The checks run in this order, so stale sections download live first, then movies, then
        // series.
        if (apiClient.isOlder("date_tv", hours)) pending.add(LIVE);
        if (apiClient.isOlder("date_movies", hours)) pending.add(MOVIES);
        if (apiClient.isOlder("date_series", hours)) pending.add(SERIES);
        if (DeviceUtils.isTvDevice(this)) {
            findViewById(R.id.one_live).requestFocus();
        }
        // Starts the first queued download, if any; the rest follow one after another.
        downloadNext();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A UI change made elsewhere rebuilds the screen. The flag is reset first so the rebuilt
        // activity's onResume does not recreate again. The return skips updates to a view about to
        // be discarded.
        if (AppConfig.uiChanged) {
            AppConfig.uiChanged = false;
            recreate();
            return;
        }
        ((TextView) findViewById(R.id.home_info)).setText(settings.isInfoEnabled() ? settings.getInfoText() : "");
        // LoadCountsTask runs on every resume, not just once in onCreate.
        new LoadCountsTask(this).execute(new String[0]);
    }

    /** Shows a section's "last updated" label; flag = the section has just failed or been cleared. */
    public final void updateDateView(boolean isEmpty, String key, boolean flag) {
        // Any key other than date_tv or date_movies selects the series label.
        TextView view = key.equals("date_tv") ? liveDateView : key.equals("date_movies") ? movieDateView : seriesDateView;
        view.setText(isEmpty ? getString(R.string.never_updated) : getString(R.string.updated, apiClient.getDate(key)));
    }

    /** Queues a section's download (once) and starts the next one when none is running. */
    public final void download(int section) {
        // A section still waiting is not added twice, but one already polled by downloadNext is.
        // For example, refresh() during a MOVIES download queues LIVE, MOVIES and SERIES, so
        // movies downloads once more afterwards.
        if (!pending.contains(section)) {
            pending.add(section);
        }
        downloadNext();
    }

    /** Starts the next queued section; SectionDownloadTask clears `running` and calls it again when done. */
    public final void downloadNext() {
        // isFinishing stops new downloads once the screen is closing, and an empty queue ends the
        // chain.
        if (running != null || isFinishing() || pending.isEmpty()) {
            return;
        }
        // poll removes the section from pending before it starts, so download() can queue it again
        // while it runs.
        int section = pending.poll();
        running = new SectionDownloadTask(this, section, new DownloadActionListener(this, section));
        running.execute();
    }

    /** Downloads every section again. */
    public final void refresh() {
        // Each call goes through the queue, so only one download starts now and the others wait
        // their turn.
        download(LIVE);
        download(MOVIES);
        download(SERIES);
    }

    /** Reload confirmed on the movies date. */
    public final void confirmPrimaryAction() {
        download(MOVIES);
    }

    /** Reload confirmed on the live TV date. */
    public final void confirmSecondaryAction() {
        download(LIVE);
    }

    /** Reload confirmed on the series date. */
    public final void confirmDefaultAction() {
        download(SERIES);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Ids not matched here, in the wired list only one_categories, fall through to
        // CategoriesActivity.
        Class<?> next = id == R.id.one_live ? LiveTvActivity.class : id == R.id.one_movies ? MovieUIActivity.class
                : id == R.id.one_series ? SeriesActivity.class : id == R.id.one_search ? SearchActivity.class
                : id == R.id.one_profile ? ProfileActivity.class : id == R.id.one_settings ? SettingActivity.class
                : id == R.id.one_epg ? EPGActivity.class : id == R.id.one_catch_up ? CatchUpActivity.class
                : id == R.id.one_multi_screen ? MultipleScreenActivity.class : id == R.id.one_downloads ? DownloadActivity.class
                : id == R.id.one_player ? SelectPlayerActivity.class : CategoriesActivity.class;
        Intent intent = new Intent(this, next);
        // Only search gets an extra: page = Live.
        if (id == R.id.one_search) {
            intent.putExtra("page", "Live");
        }
        startActivity(intent);
    }

    @Override
    public final void onDestroy() {
        // Emptying the queue first means no further section is started after this point.
        pending.clear();
        seriesHandler.removeCallbacksAndMessages(null);
        movieHandler.removeCallbacksAndMessages(null);
        tvHandler.removeCallbacksAndMessages(null);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // While a download is running, the database helper is left open.
        if (running == null) {
            apiClient.close();
        }
        super.onDestroy();
    }
}
