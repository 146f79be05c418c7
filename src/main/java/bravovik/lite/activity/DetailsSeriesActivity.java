package bravovik.lite.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.SeriesLoadListener;

import java.util.ArrayList;
import java.util.List;

import helpers.ToastHelper;
import api.ApiClient;
import app.adapter.RatedItemAdapter;
import app.handlers.EpisodeSelectListener;
import app.handlers.SeriesClickListener;
import app.license.LicenseVerifyTask;
import app.network.NetworkUtils;
import bravovik.lite.R;
import database.DatabaseHelper;
import model.ChannelItem;
import models.EpisodeItem;
import ui.dialog.LoadingDialog;

/**
 * Series details (extras series_id, series_name, series_rating, series_cover). LicenseVerifyTask
 * mode 1 loads get_series_info and fills the views, the seasons row and arrayListEpisodes; the
 * episodes of the selected season are listed below. Several members carry two names because
 * different callers use different ones; each pair holds one value.
 */
public class DetailsSeriesActivity extends AppCompatActivity {

    public String seriesId, seriesName, seriesRating, seriesCover;
    public TextView tvTitle, tvDirector, tvReleaseDate, tvGenre, tvPlot;
    public ImageView ivFav, favoriteIcon, ivPoster, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5;
    public DatabaseHelper dbHelper, databaseHelper;
    public ApiClient spHelper;
    public int blurPlaceholder = R.drawable.bg_screen, placeholderImage = blurPlaceholder;
    // LicenseVerifyTask writes youtubeUrl; hideLoading copies it to trailerUrl, which SeriesClickListener reads.
    public String youtubeUrl = "", youtubeTitle = "", trailerUrl = "";
    public Dialog progressDialog, trailerDialog;
    public final ArrayList arrayListEpisodes = new ArrayList<>();
    public final ArrayList episodes = arrayListEpisodes;
    public final ArrayList arrayListSeasons = new ArrayList<>();
    public final List seasons = arrayListSeasons;
    // seasonId is written by LicenseVerifyTask, selectedSeason by a season tap; each setter syncs the other.
    public String seasonId = "", selectedSeason = "";
    public View contentView;
    public int retryCount;
    // ActionClickListener case 8 hands an episode row tap to episodeSelector.select(position).
    public final DetailsSeriesActivity episodeSelector = this;
    // The rows of the selected season and, per row, its index in arrayListEpisodes.
    public final ArrayList<ChannelItem> episodeRows = new ArrayList<>();
    public final ArrayList<Integer> episodeIndex = new ArrayList<>();
    public RatedItemAdapter episodeAdapter;

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_details_series;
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

        seriesId = getIntent().getStringExtra("series_id");
        seriesName = getIntent().getStringExtra("series_name");
        seriesRating = getIntent().getStringExtra("series_rating");
        seriesCover = getIntent().getStringExtra("series_cover");
        dbHelper = new DatabaseHelper(this);
        databaseHelper = dbHelper;
        spHelper = new ApiClient(this);
        progressDialog = new LoadingDialog(this);
        trailerDialog = progressDialog;
        // When the extraction ends the trailer button is usable again.
        trailerDialog.setOnDismissListener(d -> {
            findViewById(R.id.retry_extract).setVisibility(View.VISIBLE);
            findViewById(R.id.no_thumbnail).setVisibility(View.GONE);
        });

        contentView = findViewById(R.id.series_content);
        tvTitle = findViewById(R.id.tv_series_title);
        tvDirector = findViewById(R.id.tv_series_director);
        tvReleaseDate = findViewById(R.id.tv_series_release);
        tvGenre = findViewById(R.id.tv_series_genre);
        tvPlot = findViewById(R.id.tv_series_plot);
        ivPoster = findViewById(R.id.iv_series_poster);
        ivStar1 = findViewById(R.id.iv_series_star1);
        ivStar2 = findViewById(R.id.iv_series_star2);
        ivStar3 = findViewById(R.id.iv_series_star3);
        ivStar4 = findViewById(R.id.iv_series_star4);
        ivStar5 = findViewById(R.id.iv_series_star5);
        ivFav = findViewById(R.id.iv_series_fav);
        favoriteIcon = ivFav;
        tvTitle.setText(seriesName);
        ivFav.setImageResource(Boolean.TRUE.equals(dbHelper.isFavourite("fav_series", seriesId))
                ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);

        findViewById(R.id.btn_series_back).setOnClickListener(new SeriesClickListener(this, 0));
        ivFav.setOnClickListener(new SeriesClickListener(this, 1));
        findViewById(R.id.btn_series_trailer).setOnClickListener(new SeriesClickListener(this, 2));

        RecyclerView rvEpisodes = findViewById(R.id.rv_series_episodes);
        rvEpisodes.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        episodeAdapter = new RatedItemAdapter(episodeRows, seriesName, new EpisodeSelectListener(this));
        rvEpisodes.setAdapter(episodeAdapter);

        loadSeriesData();
    }

    public final void loadSeriesData() {
        new LicenseVerifyTask(this, new SeriesLoadListener(this),
                spHelper.providerBody("get_series_info", "series_id", seriesId)).execute();
    }

    public static void showLoading(DetailsSeriesActivity activity) {
        activity.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        activity.contentView.setVisibility(View.GONE);
    }

    public static void hideLoading(DetailsSeriesActivity activity) {
        activity.findViewById(R.id.loading_view).setVisibility(View.GONE);
        activity.trailerUrl = activity.youtubeUrl;
    }

    /**
     * Lists the episodes of season seasonId; the season "0" added when the server sends no seasons
     * lists every episode when none is numbered "0".
     */
    public final void setEpisodes() {
        selectedSeason = seasonId;
        episodeRows.clear();
        episodeIndex.clear();
        boolean all = "0".equals(seasonId)
                && arrayListEpisodes.stream().noneMatch(e -> "0".equals(((EpisodeItem) e).season));
        for (int i = 0; i < arrayListEpisodes.size(); i++) {
            EpisodeItem e = (EpisodeItem) arrayListEpisodes.get(i);
            if (all || seasonId.equals(e.season)) {
                episodeRows.add(new ChannelItem(e.title, e.movieImage, e.rating, e.duration, e.plot));
                episodeIndex.add(i);
            }
        }
        episodeAdapter.notifyDataSetChanged();
    }

    public final void loadEpisodes() {
        seasonId = selectedSeason;
        setEpisodes();
    }

    /**
     * An episode row was tapped: play it (with the whole series as the player's queue) when online.
     */
    public final void select(int position) {
        if (NetworkUtils.isConnected(this)) {
            new EpisodeSelectListener(this).onEpisodeSelected(episodeIndex.get(position));
        } else {
            ToastHelper.show(this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void onDestroy() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        dbHelper.close();
        super.onDestroy();
    }
}
