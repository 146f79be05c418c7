/*
 * Runs one of two background jobs on a single AsyncTask, picked by the constructor used: a
 * purchase-code license check against a remote server, or loading a series' info, seasons and
 * episodes for a details screen. Both jobs share the same generic Object fields, which hold
 * different things in each mode, so every access casts to match the mode. onPreExecute fires the
 * listener's start callback, doInBackground returns "1" or "0", and onPostExecute hands that
 * string to handleResult. In license mode the returned string only says whether the exchange
 * completed; the field result carries whether the license was accepted.
 */
package app.license;

import helpers.ToastHelper;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;


import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;


import utils.DeviceUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.nemosofts.envato.interfaces.EnvatoListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MultiTypeAdapter;
import app.handlers.ActionClickListener;
import app.handlers.BlurImageCallback;
import app.handlers.EpisodeSelectListener;

import listeners.SeriesLoadListener;

import okhttp3.RequestBody;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import api.ApiClient;

import okhttp3.Request;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import models.EpisodeItem;
import model.MovieInfo;
import models.RecentItem;
import model.SeasonItem;

import org.json.JSONArray;
import org.json.JSONObject;

import bravovik.lite.R;
import bravovik.lite.activity.DetailsSeriesActivity;

import config.LicenseConstants;

@SuppressWarnings({"FieldCanBeLocal", "IOStreamConstructor", "deprecation"})
public final class LicenseVerifyTask extends AsyncTask<String, String, String> {

    // 0: license check, 1: series details loading
    public final int mode;
    // mode 1: season list, episode list, API client
    public final Object listener;
    // Holds the Context in license mode and an ApiClient built from it in series mode.
    public final Object context;
    // Holds the app's SharedPreferences in license mode and the parsed SeasonItem list in series
    // mode.
    public final Object prefs;
    // Holds the preferences Editor in license mode and the parsed EpisodeItem list in series mode.
    public final Object editor;

    // mode 1: request body and series info list
    public Object message;
    // Holds the server's success flag as a String in license mode and the MovieInfo list in series
    // mode; handleResult reads it after the background work.
    public Serializable result;

    // Starts result at "0" and message at "" so that an empty server array leaves the outcome as
    // unauthorized with an empty message rather than connected.
    public LicenseVerifyTask(Context context, EnvatoListener listener) {
        mode = 0;
        message = "";
        result = "0";
        this.listener = listener;
        this.context = context;
        prefs = context.getSharedPreferences(context.getString(R.string.app_pref), Context.MODE_PRIVATE);
        editor = ((SharedPreferences) prefs).edit();
    }

    // All three lists start empty, and handleResult uses emptiness to decide which parts of the
    // screen to fill.
    public LicenseVerifyTask(Context context, SeriesLoadListener listener, MultipartBody requestBody) {
        mode = 1;
        result = new ArrayList<>();
        prefs = new ArrayList<>();
        editor = new ArrayList<>();
        this.listener = listener;
        this.message = requestBody;
        this.context = new ApiClient(context);
    }

    @Override
    public final void onPreExecute() {
        // Start callbacks run here, on the UI thread, before any background work.
        switch (mode) {
            case 0 -> {
                ((EnvatoListener) listener).onStartPairing();
                super.onPreExecute();
            }
            default -> {
                ((SeriesLoadListener) listener).onStart();
                super.onPreExecute();
            }
        }
    }

    @Override
    public final String doInBackground(String... url) {
        switch (mode) {
            case 0 -> {
                return verifyLicense();
            }
            default -> {
                return loadSeriesDetails();
            }
        }
    }

    @Override
    public final void onPostExecute(String result) {
        switch (mode) {
            // Both branches go to handleResult, which switches on mode itself.
            case 0 -> handleResult(result);
            default -> handleResult(result);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public final String verifyLicense() {
        try {
            if (Boolean.TRUE.equals(((SharedPreferences) prefs).getBoolean(((Context) context).getString(R.string.is_first), true))) {
                MultipartBody fValues = buildRequestBody(((SharedPreferences) prefs).getString(((Context) context).getString(R.string.purch_code), ""));

                String json = postRequest(fValues);
                JSONObject object = new JSONObject(json);
                // Each array entry overwrites result and message, so with several entries the last
                // one decides the outcome, though an earlier accepted entry may already have
                // written preferences.
                JSONArray jsonArray = object.getJSONArray("nemosofts");

                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        result = jsonObject.getString("success");
                        message = jsonObject.getString("MSG");
                        // An accepted answer must also carry product_id, api_key, package_name and
                        // license_type; a missing key throws into the catch below and the whole
                        // call returns "0".
                        if (Objects.equals(result, "1")) {
                            String getProductId = jsonObject.getString("product_id");
                            String getLicenseApi = jsonObject.getString("api_key");
                            String getPackageName = jsonObject.getString("package_name");
                            boolean getLicenseType = jsonObject.getString("license_type").equals("Extended License");

                            // The product id and package name must match the values in
                            // LicenseConstants; a mismatch flips result to "0" with a specific
                            // message and leaves stored preferences untouched.
                            if (!LicenseConstants.productId.equals(getProductId)) {
                                result = "0";
                                message = ((Context) context).getString(R.string.verify_error_domain);
                            } else if (!LicenseConstants.packageName.equals(getPackageName)) {
                                result = "0";
                                message = ((Context) context).getString(R.string.verify_error_package);
                            } else {
                                // On success the first-run flag is cleared and the server's values
                                // are stored; if any put throws, the fields are reset to empty
                                // defaults with the flag set back to true, and apply still runs in
                                // both cases.
                                try {
                                    try {
                                        ((SharedPreferences.Editor) editor).putBoolean(((Context) context).getString(R.string.is_first), false);

                                        ((SharedPreferences.Editor) editor).putString(((Context) context).getString(R.string.producer_nm), getProductId);
                                        ((SharedPreferences.Editor) editor).putString(((Context) context).getString(R.string.envato_api), getLicenseApi);
                                        ((SharedPreferences.Editor) editor).putString(((Context) context).getString(R.string.package_name), getPackageName);
                                        ((SharedPreferences.Editor) editor).putBoolean(((Context) context).getString(R.string.extended), getLicenseType);
                                    } catch (Exception e) {
                                        ((SharedPreferences.Editor) editor).putBoolean(((Context) context).getString(R.string.is_first), true);

                                        ((SharedPreferences.Editor) editor).putString(((Context) context).getString(R.string.producer_nm), "");
                                        ((SharedPreferences.Editor) editor).putString(((Context) context).getString(R.string.envato_api), "");
                                        ((SharedPreferences.Editor) editor).putString(((Context) context).getString(R.string.package_name), "");
                                        ((SharedPreferences.Editor) editor).putBoolean(((Context) context).getString(R.string.extended), false);
                                        e.printStackTrace();
                                    }
                                    ((SharedPreferences.Editor) editor).apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        return "0";
                    }
                }
            } else {
                // A stored license that passes checkStoredLicense skips the network entirely and
                // reports success; otherwise onReconnect is fired and the same server exchange as
                // the first-run path is repeated.
                if (Boolean.TRUE.equals(checkStoredLicense())) {
                    result = "1";
                } else {
                    ((EnvatoListener) listener).onReconnect();
                    MultipartBody fValues = buildRequestBody(((SharedPreferences) prefs).getString(((Context) context).getString(R.string.purch_code), ""));

                    String json = postRequest(fValues);
                    JSONObject object = new JSONObject(json);
                    JSONArray jsonArray = object.getJSONArray("nemosofts");

                    for (int i=0; i<jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            result = jsonObject.getString("success");
                            message = jsonObject.getString("MSG");
                            if (Objects.equals(result, "1")) {
                                String getProductId = jsonObject.getString("product_id");
                                String getLicenseApi = jsonObject.getString("api_key");
                                String getPackageName = jsonObject.getString("package_name");
                                boolean getLicenseType = jsonObject.getString("license_type").equals("Extended License");

                                if (!LicenseConstants.productId.equals(getProductId)) {
                                    result = "0";
                                    message = ((Context) context).getString(R.string.verify_error_domain);
                                } else if (!LicenseConstants.packageName.equals(getPackageName)) {
                                    result = "0";
                                    message = ((Context) context).getString(R.string.verify_error_package);
                                } else {
                                    try {
                                        try {
                                            ((SharedPreferences.Editor) editor).putBoolean(((Context) context).getString(R.string.is_first), false);

                                            ((SharedPreferences.Editor) editor).putString(((Context) context).getString(R.string.producer_nm), getProductId);
                                            ((SharedPreferences.Editor) editor).putString(((Context) context).getString(R.string.envato_api), getLicenseApi);
                                            ((SharedPreferences.Editor) editor).putString(((Context) context).getString(R.string.package_name), getPackageName);
                                            ((SharedPreferences.Editor) editor).putBoolean(((Context) context).getString(R.string.extended), getLicenseType);
                                        } catch (Exception e) {
                                            ((SharedPreferences.Editor) editor).putBoolean(((Context) context).getString(R.string.is_first), true);

                                            ((SharedPreferences.Editor) editor).putString(((Context) context).getString(R.string.producer_nm), "");
                                            ((SharedPreferences.Editor) editor).putString(((Context) context).getString(R.string.envato_api), "");
                                            ((SharedPreferences.Editor) editor).putString(((Context) context).getString(R.string.package_name), "");
                                            ((SharedPreferences.Editor) editor).putBoolean(((Context) context).getString(R.string.extended), false);
                                            e.printStackTrace();
                                        }
                                        ((SharedPreferences.Editor) editor).apply();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                            return "0";
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Covers postRequest returning "" after a network error, because an empty string
            // cannot be parsed as a JSONObject.
            return "0";
        }
        return "1";
    }

    @SuppressWarnings("unchecked")
    public final String loadSeriesDetails() {
        String s;
        try {
            String json = DeviceUtils.fetchJson(((ApiClient) context).getApiUrl(), (RequestBody) message);
            JSONObject object = new JSONObject(json);
            if (object.has("info")) {
                JSONObject jsonObject = object.getJSONObject("info");
                // Every info key is optional and falls back to an empty string.
                String name = jsonObject.has("name") ? jsonObject.getString("name") : "";
                String cover = jsonObject.has("cover") ? jsonObject.getString("cover") : "";
                String plot = jsonObject.has("plot") ? jsonObject.getString("plot") : "";
                String director = jsonObject.has("director") ? jsonObject.getString("director") : "";
                String genre = jsonObject.has("genre") ? jsonObject.getString("genre") : "";
                String releaseDate = jsonObject.has("releaseDate") ? jsonObject.getString("releaseDate") : "";
                // read but not used; the 5-based rating is shown instead
                if (jsonObject.has("rating")) {
                    jsonObject.getString("rating");
                }
                String rating = jsonObject.has("rating_5based") ? jsonObject.getString("rating_5based") : "";
                String trailer = jsonObject.has("youtube_trailer") ? jsonObject.getString("youtube_trailer") : "";
                MovieInfo info = new MovieInfo(name, cover, plot, director, genre, releaseDate, rating, trailer);
                ((ArrayList) result).add(info);
            }
            if (object.has("seasons")) {
                JSONArray jsonArray = object.getJSONArray("seasons");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Season entries must carry name and season_number; a missing key throws and
                    // fails the whole load.
                    String name = jsonObject.getString("name");
                    String seasonNumber = jsonObject.getString("season_number");
                    SeasonItem season = new SeasonItem(name, seasonNumber);
                    ((ArrayList) prefs).add(season);
                }
            }
            if (object.has("episodes")) {
                JSONObject jsonObject = object.getJSONObject("episodes");
                // Episodes arrive as an object of arrays, one per key; optJSONArray returns null
                // for a value that is not an array, so such keys are skipped.
                for (java.util.Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
                    JSONArray jsonArray = jsonObject.optJSONArray(keys.next());
                    if (jsonArray != null) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject episodeObject = jsonArray.getJSONObject(j);
                            // id, title, container_extension, season and the nested info object
                            // are required; plot and image default to "", duration and rating to
                            // "0".
                            String id = episodeObject.getString("id");
                            String title = episodeObject.getString("title");
                            String extension = episodeObject.getString("container_extension");
                            String season = episodeObject.getString("season");
                            JSONObject infoObject = episodeObject.getJSONObject("info");
                            String plot = infoObject.has("plot") ? infoObject.getString("plot") : "";
                            String duration = infoObject.has("duration") ? infoObject.getString("duration") : "0";
                            String image = infoObject.has("movie_image") ? infoObject.getString("movie_image") : "";
                            String rating = infoObject.has("rating") ? infoObject.getString("rating") : "0";
                            EpisodeItem episode = new EpisodeItem(id, title, extension, season, plot, duration, rating, image);
                            ((ArrayList) editor).add(episode);
                        }
                    }
                }
            }
            s = "1";
        } catch (Exception e) {
            e.printStackTrace();
            s = "0";
        }
        return s;
    }

    @SuppressWarnings("unchecked")
    public final void handleResult(String s1) {
        switch (mode) {
            case 0 -> {
                try {
                    if (s1.equals("1")) {
                        if (!result.equals("0")) {
                            ((EnvatoListener) listener).onConnected();
                        } else {
                            ((EnvatoListener) listener).onUnauthorized((String) message);
                        }
                    } else {
                        ((EnvatoListener) listener).onError();
                    }
                } catch (Exception e) {
                    ((EnvatoListener) listener).onError();
                }
                super.onPostExecute(s1);
            }
            default -> {
                SeriesLoadListener loadListener = (SeriesLoadListener) listener;
                ArrayList infoList = (ArrayList) this.result;
                ArrayList seasons = (ArrayList) this.prefs;
                ArrayList episodes = (ArrayList) this.editor;
                // When the activity is finishing, nothing on screen is touched and only the base
                // callback runs.
                if (!((DetailsSeriesActivity) loadListener.activity).isFinishing()) {
                    if (s1.equals("1")) {
                        // Only the first MovieInfo is used; an empty info list skips the whole
                        // header block but still shows seasons and episodes.
                        if (!infoList.isEmpty()) {
                            DetailsSeriesActivity activity = (DetailsSeriesActivity) loadListener.activity;
                            MovieInfo info = (MovieInfo) infoList.get(0);
                            try {
                                // Wrapped in its own try so that a failure to bind the action
                                // button does not stop the rest of the header from filling.
                                activity.findViewById(2131427802).setOnClickListener(new ActionClickListener(activity, 0, info));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            activity.tvTitle.setText(info.name);
                            TextView tvDirector = activity.tvDirector;
                            String director = info.director;
                            // An empty director, or the literal text null from the JSON, is shown
                            // as N/A; genre below follows the same rule.
                            tvDirector.setText(director.isEmpty() || director.equals("null") ? "N/A" : director);
                            activity.tvReleaseDate.setText(info.releaseDate);
                            TextView tvGenre = activity.tvGenre;
                            String genre = info.genre;
                            tvGenre.setText(!genre.isEmpty() && !genre.equals("null") ? genre : "N/A");
                            activity.tvPlot.setText(info.plot);
                            // Picks one of two icons depending on whether this series id is stored
                            // under the fav_series table.
                            activity.ivFav.setImageResource(Boolean.TRUE.equals(activity.dbHelper.isFavourite("fav_series", activity.seriesId)) ? 2131231097
                                    : 2131231098);
                            Picasso loader = Picasso.with(activity);
                            String cover = info.cover;
                            // An empty cover is replaced with the text null because Picasso
                            // rejects an empty path; the load then fails and the placeholder
                            // stays.
                            RequestCreator posterRequest = loader.load(!cover.isEmpty() ? cover : "null");
                            posterRequest.placeholder(2131231242);
                            posterRequest.into(activity.ivPoster, null);
                            // The 5-based rating string drives the five star views.
                            DeviceUtils.setRating(info.rating, activity.ivStar1, activity.ivStar2, activity.ivStar3, activity.ivStar4, activity.ivStar5);
                            String seriesCover = activity.seriesCover;
                            ImageView ivBlur = (ImageView) activity.findViewById(2131427780);
                            try {
                                BlurImageCallback blurTarget = new BlurImageCallback(activity, ivBlur, 1);
                                // keep a strong reference so the target is not collected
                                ivBlur.setTag(blurTarget);
                                // The blurred background loads the activity's own seriesCover, not
                                // the cover from this response; on any error the placeholder image
                                // is set directly.
                                RequestCreator blurRequest = Picasso.with(activity).load(seriesCover);
                                blurRequest.placeholder(activity.blurPlaceholder);
                                blurRequest.into(blurTarget);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ivBlur.setImageResource(activity.blurPlaceholder);
                            }
                            String trailer = info.youtubeTrailer;
                            // An empty trailer id hides the trailer view; otherwise the id is
                            // appended to the YouTube watch address and stored with the title for
                            // later playback.
                            if (trailer.isEmpty()) {
                                activity.findViewById(2131427923).setVisibility(View.GONE);
                            } else {
                                activity.findViewById(2131427923).setVisibility(View.VISIBLE);
                                activity.youtubeUrl = "https://www.youtube.com/watch?v=".concat(trailer);
                                activity.youtubeTitle = info.name;
                            }
                            try {
                                RecentItem recent = new RecentItem(activity.seriesName, activity.seriesId, activity.seriesCover, activity.seriesRating);
                                // The recent list size comes from the movie_limit preference,
                                // defaulting to 20; failure here is only logged.
                                activity.dbHelper.addToRecent("recent_series", recent, ((SharedPreferences) activity.spHelper.sharedPreferences).getInt("movie_limit", 20));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Lists are appended to the activity's own lists, so a reload adds to
                        // whatever those lists already contain.
                        if (!episodes.isEmpty()) {
                            ((DetailsSeriesActivity) loadListener.activity).arrayListEpisodes.addAll(episodes);
                        }
                        // For example, no seasons and 12 episodes gives one entry titled Episodes
                        // (12) with season number "0".
                        if (!seasons.isEmpty()) {
                            ((DetailsSeriesActivity) loadListener.activity).arrayListSeasons.addAll(seasons);
                        } else if (!episodes.isEmpty()) {
                            // no seasons returned: show all episodes under one entry
                            ((DetailsSeriesActivity) loadListener.activity).arrayListSeasons.add(new SeasonItem("Episodes (" + episodes.size() + ")", "0"));
                        }
                        ((DetailsSeriesActivity) loadListener.activity).contentView.setVisibility(View.VISIBLE);
                        DetailsSeriesActivity.hideLoading((DetailsSeriesActivity) loadListener.activity);
                        DetailsSeriesActivity activity = (DetailsSeriesActivity) loadListener.activity;
                        // Seasons are shown as a horizontal row inside a scrolling parent, so
                        // nested scrolling is turned off.
                        RecyclerView rvSeasons = (RecyclerView) activity.findViewById(2131428187);
                        rvSeasons.setHasFixedSize(true);
                        rvSeasons.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                        rvSeasons.setNestedScrollingEnabled(false);
                        if (!activity.arrayListSeasons.isEmpty()) {
                            rvSeasons.setAdapter(new MultiTypeAdapter(activity, activity.arrayListSeasons, new EpisodeSelectListener(activity)));
                            // The first season is selected by default, and setEpisodes then shows
                            // episodes for that season number.
                            activity.seasonId = ((SeasonItem) activity.arrayListSeasons.get(0)).seasonNumber;
                            activity.setEpisodes();
                            // On a TV box the season row takes focus so remote navigation starts
                            // there.
                            if (DeviceUtils.isTvBox(activity)) {
                                rvSeasons.requestFocus();
                            }
                        } else {
                            // With no seasons at all, only a message is shown and no adapter is
                            // set.
                            ToastHelper.show(activity, activity.getString(2131951721), 0);
                        }
                    } else {
                        DetailsSeriesActivity activity = (DetailsSeriesActivity) loadListener.activity;
                        int retryCount = activity.retryCount;
                        // Each failure reloads until retryCount reaches 2: from 0 it becomes 1
                        // with toast 1/2, then 2 with toast 2/2. At 2 the loading view is hidden
                        // and the count is set to 1, not 0, so a later failure cycle gets a single
                        // retry.
                        if (retryCount < 2) {
                            activity.retryCount = retryCount + 1;
                            Toast.makeText(activity,
                                    "Checking error - " + String.valueOf(((DetailsSeriesActivity) loadListener.activity).retryCount) + "/2",
                                    Toast.LENGTH_SHORT).show();
                            ((DetailsSeriesActivity) loadListener.activity).loadSeriesData();
                        } else {
                            DetailsSeriesActivity.hideLoading(activity);
                            DetailsSeriesActivity failedActivity = (DetailsSeriesActivity) loadListener.activity;
                            failedActivity.retryCount = 1;
                            ToastHelper.show(failedActivity, failedActivity.getString(2131951727), 0);
                        }
                    }
                }
                super.onPostExecute(s1);
            }
        }
    }

    // Accepts the stored license only when the stored purchase code and the stored api_key value
    // are both non-empty and equal; for example, "abc" and "abc" pass, while "abc" and "" fail. A
    // failure sets the first-run flag back to true so the next check goes through the server.
    public final Boolean checkStoredLicense() {
        try {
            String purchaseCode = ((SharedPreferences) prefs).getString(((Context) context).getString(R.string.purch_code), "");
            String envatoApi = ((SharedPreferences) prefs).getString(((Context) context).getString(R.string.envato_api), "");
            boolean bol = !purchaseCode.isEmpty() && !envatoApi.isEmpty() && purchaseCode.equals(envatoApi);
            if (!bol) {
                ((SharedPreferences.Editor) editor).putBoolean(((Context) context).getString(R.string.is_first), true);
                ((SharedPreferences.Editor) editor).apply();
            }
            return bol;
        } catch (Exception ex) {
            return false;
        }
    }

    // Builds a JSON object with helper_name fixed to android_app and helper_key set to the
    // purchase code, Base64-encodes its text, and sends it as a single multipart form field named
    // data. Base64.DEFAULT adds line breaks to longer output.
    public static MultipartBody buildRequestBody(String purchaseCode) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd' 'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        JsonObject body = new JsonObject();
        body.addProperty("helper_name", "android_app");
        body.addProperty("helper_key", purchaseCode);
        MultipartBody.Builder fValues = new MultipartBody.Builder();
        fValues.setType(MultipartBody.FORM);
        byte[] encodedBytes = Base64.encode(body.toString().getBytes(), Base64.DEFAULT);
        fValues.addFormDataPart("data", new String(encodedBytes));
        return fValues.build();
    }

    @SuppressWarnings("all")
    public static String postRequest(MultipartBody fValues) {
        try {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            clientBuilder.connectTimeout(15000, unit);
            clientBuilder.readTimeout(15000, unit);
            OkHttpClient client = clientBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://api.license-server.example/v5/api.php");
            requestBuilder.method("POST", fValues);
            Request request = requestBuilder.build();
            return client.newCall(request).execute().body().string();
        } catch (Exception e) {
            return "";
        }
    }
}
