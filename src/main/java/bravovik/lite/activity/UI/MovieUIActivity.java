/*
 * Drives the movies home. onCreate wires the four tiles, shows any poster already in
 * AppConfig.sliderItems, and starts LoadTask, whose SliderCallback receives the get_slider result.
 * The slider state is sliderIndex plus a self-reposting Runnable (this activity) on sliderHandler.
 * showSlider reads the shared AppConfig.sliderItems list, and onDestroy removes the pending run.
 */
package bravovik.lite.activity.UI;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import helpers.AppHelper;
import com.squareup.picasso.Picasso;

import helpers.ToastHelper;
import api.ApiClient;
import app.task.LoadTask;
import bravovik.lite.R;
import bravovik.lite.activity.MovieActivity;
import bravovik.lite.activity.SearchActivity;
import bravovik.lite.activity.SeriesActivity;
import bravovik.lite.activity.SettingActivity;
import config.AppConfig;
import models.SeriesPresenter;
import ui.SliderCallback;

/**
 * The movies home: a poster slider (LoadTask mode 4 fills AppConfig.sliderItems from the panel's get_slider; the
 * slider shows the next poster every 20 s) above the movies, series, search and settings tiles.
 */
public class MovieUIActivity extends AppCompatActivity implements Runnable, View.OnClickListener {

    public Handler sliderHandler;
    public Runnable sliderRunnable;
    public ImageView sliderImage;
    public int sliderIndex;

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_movie_ui;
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
        sliderHandler = new Handler();
        sliderRunnable = this;
        sliderImage = findViewById(R.id.movie_ui_slider);
        for (int id : new int[]{R.id.movie_ui_movies, R.id.movie_ui_series, R.id.movie_ui_search, R.id.movie_ui_settings}) {
            findViewById(id).setOnClickListener(this);
        }
        // Shows a cached poster at once, before the network load returns; with an empty list
        // nothing happens.
        showSlider();
        new LoadTask(new SliderCallback(this), new AppHelper(this, 29).panelBody("get_slider", "", "", "",
                new ApiClient(this).getDeviceId())).execute();
    }

    /** Shows the current poster of AppConfig.sliderItems. */
    public final void showSlider() {
        if (AppConfig.sliderItems.isEmpty()) {
            return;
        }
        // Wraps the index into range, which also covers a list that shrank since the last tick.
        // For example, index 4 with 3 posters shows poster 1.
        sliderIndex %= AppConfig.sliderItems.size();
        String url = ((SeriesPresenter) AppConfig.sliderItems.get(sliderIndex)).posterImageUrl;
        // Picasso rejects an empty path, so the string "null" is passed in its place.
        Picasso.with(this).load(url.isEmpty() ? "null" : url).placeholder(R.drawable.default_background).into(sliderImage);
    }

    /** sliderRunnable: the next poster, again in 20 s. */
    @Override
    public final void run() {
        sliderIndex++;
        showSlider();
        // Reposting itself keeps the cycle going every 20000 ms until onDestroy removes it.
        sliderHandler.postDelayed(sliderRunnable, 20000L);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Any id other than movies, series or search, meaning the settings tile, opens
        // SettingActivity.
        Intent intent = new Intent(this, id == R.id.movie_ui_movies ? MovieActivity.class : id == R.id.movie_ui_series
                ? SeriesActivity.class : id == R.id.movie_ui_search ? SearchActivity.class : SettingActivity.class);
        // Every tile gets page = Movie, the search and settings screens included.
        intent.putExtra("page", "Movie");
        startActivity(intent);
    }

    @Override
    public final void onDestroy() {
        sliderHandler.removeCallbacks(sliderRunnable);
        super.onDestroy();
    }
}
