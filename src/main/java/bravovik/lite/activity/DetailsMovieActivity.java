/*
 * onCreate collects the launch extras and views, then loadDetails shows the spinner and starts
 * LoadTask. When the load ends, onDetailsLoaded replaces the spinner with either the content or
 * the retry text, and loadExtras records the movie as recent. The four tappable views share
 * ViewClickListener, told apart by a mode number. onResume keeps the download icon current, and
 * onDestroy releases the DB helper opened in onCreate.
 */
package bravovik.lite.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import app.callback.TaskCallback;

import helpers.ToastHelper;
import api.ApiClient;
import app.handlers.ViewClickListener;
import app.task.LoadTask;
import bravovik.lite.R;
import database.DatabaseHelper;
import model.MovieInfo;
import models.MovieData;
import models.RecentItem;
import utils.DeviceUtils;

/**
 * The VOD details screen, opened with the extras stream_id, stream_name, stream_icon and stream_rating. LoadTask
 * mode 2 (TaskCallback role 22) fills it from get_vod_info and retries up to three times.
 */
public class DetailsMovieActivity extends AppCompatActivity {

    /**
     * Missing extras become empty strings through extra(), so later isEmpty checks need no null
     * tests.
     */
    public String movieId, movieName, movieCover, movieRating;
    public MovieInfo movieInfo;
    public MovieData movieData;
    public DatabaseHelper dbHelper;
    public ApiClient settings;
    public View contentLayout;
    public ImageView backgroundImage, favouriteIcon, downloadIcon, star1, star2, star3, star4, star5;
    public TextView titleText, directorText, releaseText, genreText, castText, durationText, plotText;
    /** One drawable under the two names LoadTask and BlurImageCallback use. */
    public int placeholderRes = R.drawable.default_background;
    public int placeholderImage = placeholderRes;
    public int retryCount = 0;

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_details_movie;
    }

    @Override
    public int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, which fixes this screen to landscape.
        setRequestedOrientation(0);
        ToastHelper.setupScreen(this);
        movieId = extra("stream_id");
        movieName = extra("stream_name");
        movieCover = extra("stream_icon");
        movieRating = extra("stream_rating");
        dbHelper = new DatabaseHelper(this);
        settings = new ApiClient(this);

        contentLayout = findViewById(R.id.details_movie_content);
        backgroundImage = findViewById(R.id.iv_details_movie_poster);
        favouriteIcon = findViewById(R.id.iv_details_movie_fav);
        downloadIcon = findViewById(R.id.iv_details_movie_download);
        star1 = findViewById(R.id.iv_details_movie_star1);
        star2 = findViewById(R.id.iv_details_movie_star2);
        star3 = findViewById(R.id.iv_details_movie_star3);
        star4 = findViewById(R.id.iv_details_movie_star4);
        star5 = findViewById(R.id.iv_details_movie_star5);
        titleText = findViewById(R.id.tv_details_movie_title);
        directorText = findViewById(R.id.tv_details_movie_director);
        releaseText = findViewById(R.id.tv_details_movie_release);
        genreText = findViewById(R.id.tv_details_movie_genre);
        castText = findViewById(R.id.tv_details_movie_cast);
        durationText = findViewById(R.id.tv_details_movie_duration);
        plotText = findViewById(R.id.tv_details_movie_plot);

        // The mode number tells the shared ViewClickListener which view was tapped; mode 4 is the
        // retry text that onDetailsLoaded shows.
        favouriteIcon.setOnClickListener(new ViewClickListener(this, 1));
        findViewById(R.id.btn_details_movie_play).setOnClickListener(new ViewClickListener(this, 2));
        findViewById(R.id.watchBtn).setOnClickListener(new ViewClickListener(this, 3));
        findViewById(R.id.tv_details_movie_error).setOnClickListener(new ViewClickListener(this, 4));
        // Started last, after every view is found, because onDetailsLoaded reads contentLayout
        // when the load ends.
        loadDetails();
    }

    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    /** Requests get_vod_info for movieId; LoadTask mode 2 shows the result or retries. */
    public void loadDetails() {
        // The spinner is shown and the retry text hidden first, so a retry starts from the same
        // state as the first load.
        findViewById(R.id.pb_details_movie).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_details_movie_error).setVisibility(View.GONE);
        new LoadTask(this, new TaskCallback(22, this), settings.providerBody("get_vod_info", "vod_id", movieId)).execute();
    }

    /** The load ended: the spinner goes, and the retry text shows when nothing could be shown. */
    public static void onDetailsLoaded(DetailsMovieActivity activity) {
        activity.findViewById(R.id.pb_details_movie).setVisibility(View.GONE);
        // The content's visibility is the only success signal read here: while the content is
        // still hidden, the retry text appears.
        activity.findViewById(R.id.tv_details_movie_error).setVisibility(
                activity.contentLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** After the details arrived: the movie goes to the recent list and the play button takes the focus. */
    public void loadExtras() {
        // The passed extra wins for the cover and the server data wins for the name. An empty
        // stream_icon falls back to movieInfo.movieImage, and an empty server name falls back to
        // the stream_name extra.
        String cover = movieCover.isEmpty() ? movieInfo.movieImage : movieCover;
        String name = movieInfo.name.isEmpty() ? movieName : movieInfo.name;
        // The recent list is capped by the movie_limit pref (default 20), passed to addToRecent as
        // its limit.
        int limit = ((SharedPreferences) settings.sharedPreferences).getInt("movie_limit", 20);
        dbHelper.addToRecent("recent_movie", new RecentItem(name, movieId, cover, movieRating), limit);
        findViewById(R.id.btn_details_movie_play).requestFocus();
    }

    /** The download mark follows a download finished while this screen was in the background. */
    @Override
    public void onResume() {
        super.onResume();
        // Skipped until movieData is set, since the download key comes from its container
        // extension.
        if (movieData != null) {
            // Boolean.TRUE.equals treats any answer but TRUE, null included, as not downloaded and
            // shows the outline icon.
            downloadIcon.setImageResource(Boolean.TRUE.equals(dbHelper.isDownloaded(movieId,
                    DeviceUtils.toDownloadKey(movieData.containerExtension))) ? R.drawable.ic_download : R.drawable.ic_download_line);
        }
    }

    @Override
    public void onDestroy() {
        // The helper opened in onCreate is closed here, when the screen is destroyed.
        dbHelper.close();
        super.onDestroy();
    }
}
