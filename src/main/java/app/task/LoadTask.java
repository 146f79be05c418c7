/*
 * Runs one of six background loads picked by the constructor's fixed mode and hands the outcome to
 * the owner that constructor stored. Modes 0 and 1 filter cached series or channels, mode 2 posts
 * for one movie's details, mode 3 parses an M3U playlist from a content URI or a URL, and modes 4
 * and 5 fetch poster slides or device accounts from the service. The loose fields worker, owner,
 * input and userData hold different types per mode, so each branch casts them to what its own
 * constructor stored. onPreExecute tells the owner the load started, doInBackground runs doWork to
 * fill searchResults and return "1" or "0", and onPostExecute passes that flag to deliverResult on
 * the main thread.
 */
package app.task;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import helpers.ToastHelper;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import app.action.ActionHandler;

import utils.DeviceUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.callback.TaskCallback;

import app.adapter.RatedItemAdapter;
import config.AppConfig;
import okhttp3.Call;
import database.CacheCleaner;
import app.handlers.BlurImageCallback;
import app.handlers.CastLoaderTask;
import app.handlers.SearchStateCallback;
import app.handlers.ViewClickListener;
import api.ApiClient;
import listeners.OnSearchDataListener;
import listeners.OnSearchErrorListener;
import listeners.PlaylistImportListener;
import okhttp3.RequestBody;
import ui.SliderCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

import model.ChannelItem2;
import app.model.DeviceItem;
import models.MovieData;
import model.MovieInfo;
import models.PlaylistItem;
import models.SeriesPresenter;
import model.StreamItem;

import org.json.JSONArray;
import org.json.JSONObject;

import bravovik.lite.R;
import bravovik.lite.activity.DetailsMovieActivity;
import bravovik.lite.activity.SignInDeviceActivity;
import bravovik.lite.activity.UI.MovieUIActivity;

/**
 * The String result is a status flag: "1" when a load branch ran to its end, "0" otherwise. The
 * loaded items travel separately in searchResults.
 */
public final class LoadTask extends AsyncTask<String, Void, String> {

    /**
     * 任务模式，决定执行哪种加载以及把结果交给哪种owner
     */
    public final int mode;
    /**
     * Holds what does the work for the mode: a CacheCleaner for modes 0 and 1, an ApiClient for
     * mode 2, a Context for mode 3, and the request body for modes 4 and 5.
     */
    public final Object worker;
    /**
     * Gets the start and end calls; in modes 2, 4 and 5 deliverResult reaches through it to an
     * activity and updates that activity directly.
     */
    public final Object owner;

    /**
     * Filled only by doWork on the background thread and read only by deliverResult afterwards;
     * AsyncTask runs onPostExecute after doInBackground returns, so the two never touch it at
     * once.
     */
    public final ArrayList searchResults = new ArrayList<>();

    /**
     * Query text for modes 0 and 1, the request body for mode 2, and a URI or URL string for mode
     * 3. Modes 4 and 5 overwrite it with the server's "success" value.
     */
    public Object input = "0";
    /**
     * A Boolean switch for modes 0, 1 and 3, the MovieData list for mode 2, and the server's "MSG"
     * text after a mode 4 or 5 reply that carries "success".
     */
    public Serializable userData = "";

    /**
     * Series search (mode 0); modeFlag picks between filtering the full cached list and the
     * cache's own search.
     */
    public LoadTask(Context context, Boolean modeFlag, String inputData, SearchStateCallback stateCallback) {
        mode = 0;
        owner = stateCallback;
        userData = modeFlag;
        input = inputData;
        worker = new CacheCleaner(context);
    }

    /**
     * The mode argument is never read: this constructor always sets mode 1, the channel search.
     */
    public LoadTask(Context context, Boolean modeFlag, String inputData, SearchStateCallback stateCallback, int mode) {
        owner = stateCallback;
        userData = modeFlag;
        input = inputData;
        worker = new CacheCleaner(context);
        this.mode = 1;//将模式设置为1
    }

    /**
     * Movie details (mode 2); the empty list in userData collects movie_data entries beside the
     * MovieInfo that goes into searchResults.
     */
    public LoadTask(Context context, TaskCallback uiController, MultipartBody loginHelper) {
        mode = 2;
        userData = new ArrayList<>();
        owner = uiController;
        input = loginHelper;
        worker = new ApiClient(context);
    }

    /**
     * Playlist import (mode 3); modeFlag true means inputData is a content URI, anything else
     * means an HTTP URL.
     */
    public LoadTask(Context context, Boolean modeFlag, String inputData, PlaylistImportListener callback) {
        mode = 3;
        worker = context;
        owner = callback;
        userData = modeFlag;
        input = inputData;
    }

    /**
     * Poster slides (mode 4); input and userData keep their defaults until the reply sets them.
     */
    public LoadTask(SliderCallback uiController, MultipartBody loginHelper) {
        mode = 4;
        owner = uiController;
        worker = loginHelper;
    }

    /**
     * Device list (mode 5); every switch in this class sends 5 to its default branch.
     */
    public LoadTask(TaskCallback uiController, MultipartBody loginHelper) {
        mode = 5;
        owner = uiController;
        worker = loginHelper;
    }

    /**
     * Runs on the main thread before doWork, so the owner can show its loading state first.
     */
    @Override
    public final void onPreExecute() {

        // The default branch covers mode 5 and any other value, and shares the TaskCallback callback with
        // mode 2.
        switch (this.mode) {
            case 0:
                ((OnSearchErrorListener) owner).onStart();
                super.onPreExecute();
                break;
            case 1:
                ((OnSearchDataListener) owner).onStart();
                super.onPreExecute();
                break;

            case 2:
                ((TaskCallback) owner).onStart();
                super.onPreExecute();
                break;

            case 3:
                ((PlaylistImportListener) owner).onStart();
                super.onPreExecute();
                break;

            case 4:
                ((SliderCallback) owner).onStart();
                super.onPreExecute();
                break;

            default:
                ((TaskCallback) owner).onStart();
                super.onPreExecute();
                break;
        }
    }

    @Override
    public final String doInBackground(String... strings) {
        // The execute arguments are ignored; everything the load needs was fixed by the
        // constructor.
        return doWork();
    }

    @Override
    public final void onPostExecute(String result) {

        // Runs on the main thread, so all view changes happen in deliverResult and never in
        // doWork.
        deliverResult(result);
    }

    /**
     * Each branch sets "1" only as its last step, so any exception caught inside leaves "0". Mode
     * 3 adds items while parsing, so a failure there can return "0" with some entries already in
     * searchResults.
     */
    public final String doWork() {
        String result = "0";

        switch (this.mode) {
            case 0://系列搜索
                try {
                    // Only Boolean.TRUE picks the full scan; false, null or any other value goes
                    // to the cache's search.
                    boolean isLive = Boolean.TRUE.equals(userData);
                    CacheCleaner cacheCleaner = (CacheCleaner)worker;
                    // A null input throws here and the branch returns "0" with no results.
                    String query = ((String) input).toLowerCase();

                    List<StreamItem> filteredList = new ArrayList<>();


                    if (isLive) {
                        // Copies the loaded list, so iterating never walks the cache's own list.
                        List<StreamItem> allSeries = new ArrayList<>(cacheCleaner.loadSeries());
                        for (StreamItem series : allSeries) {
                            // Name and query are both lower-cased: the match ignores case.
                            if (series.name.toLowerCase().contains(query)) {
                                filteredList.add(series);
                            }
                        }
                    } else {
                            // The cache search receives the already lower-cased query.
                            List<StreamItem> searchResults = cacheCleaner.searchSeries(query);
                            filteredList.addAll(searchResults);
                    }
                    // Caps the hand-off at 20: 35 matches give the first 20, 7 matches give all 7.
                    int limit = Math.min(20, filteredList.size());

                    for (int i = 0; i < limit; i++) {
                        searchResults.add(filteredList.get(i));
                    }

                    result = "1"; // 标记成功
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 1://频道搜索

                try {
                    boolean isLive = Boolean.TRUE.equals(userData);
                    CacheCleaner cacheCleaner = (CacheCleaner) worker;
                    String query = ((String) input).toLowerCase();

                    List<ChannelItem2> filteredList = new ArrayList<>();


                    if (isLive) {
                        List<ChannelItem2> allChannels = new ArrayList<>(cacheCleaner.loadChannels());
                        for (ChannelItem2 channel : allChannels) {
                            // Null channels are skipped here; the series loop above has no such
                            // check.
                            if (channel != null && channel.name.toLowerCase().contains(query)) {
                                filteredList.add(channel);
                            }
                        }
                    } else {
                        List<ChannelItem2> searchResults = cacheCleaner.searchChannels(query);
                        filteredList.addAll(searchResults);
                    }

                    int limit = Math.min(20, filteredList.size());

                    for (int i = 0; i < limit; i++) {
                        searchResults.add(filteredList.get(i));
                    }

                    result = "1"; // 标记成功
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 2://影片资讯
                try {
                    ApiClient requestHelper = (ApiClient) worker;
                    RequestBody sequenceHandler = (RequestBody) this.input;

                    // The endpoint comes from the ApiClient built with the task's context.
                    String sourceUrl = requestHelper.getApiUrl();

                    // A blocking POST; it is allowed here because doWork runs on the background
                    // thread.
                    String payload = DeviceUtils.postRequest(sourceUrl, sequenceHandler);
                    JSONObject response = new JSONObject(payload);

                    // An info block that is not an object (a movie without metadata: "info":[]) counts as missing.
                    if (response.optJSONObject("info") != null) {
                        JSONObject infoObj = response.getJSONObject("info");
                        // Each key missing from info becomes "", so MovieInfo never gets null from
                        // here. A JSON null comes back as the text "null", which deliverResult
                        // checks for the director.
                        String streamId = infoObj.has("tmdb_id")?infoObj.getString("tmdb_id"):"";
                        String title = infoObj.has("name")?infoObj.getString("name"):"";
                        String poster = infoObj.has("movie_image")?infoObj.getString("movie_image"):"";
                        String releaseinfo = infoObj.has("release_date")?infoObj.getString("release_date"):"";
                        String runtime = infoObj.has("episode_run_time")?infoObj.getString("episode_run_time"):"";
                        String trailer = infoObj.has("youtube_trailer")?infoObj.getString("youtube_trailer"):"";
                        String director = infoObj.has("director")?infoObj.getString("director"):"";
                        String actors = infoObj.has("cast")?infoObj.getString("cast"):"";
                        String plot = infoObj.has("plot")?infoObj.getString("plot"):"";
                        String genre = infoObj.has("genre")?infoObj.getString("genre"):"";
                        String rating = infoObj.has("rating")?infoObj.getString("rating"):"";
                        // The tmdb_id value goes in first and is later read as tmdbId to decide
                        // whether to load the cast.
                        MovieInfo details = new MovieInfo(
                                streamId,title, poster,releaseinfo, runtime,trailer,director,actors,plot,genre,rating
                        );
                        // At most one MovieInfo is added, and deliverResult reads it at index 0.
                        searchResults.add(details);
                    }

                    if (response.optJSONObject("movie_data") != null) {
                        // movie_data goes into the list held in userData, not into searchResults.
                        // A missing or empty block is skipped and a missing key reads as "".
                        ArrayList<MovieData> seasons = (ArrayList<MovieData>) this.userData;
                        JSONObject movieObj = response.getJSONObject("movie_data");
                        String streamId = movieObj.optString("stream_id");
                        String movieName = movieObj.optString("name");
                        String ext = movieObj.optString("container_extension");
                        MovieData season = new MovieData(streamId,movieName,ext);
                        seasons.add(season);
                    }

                    // Reports success even when neither block was present; deliverResult then
                    // builds a fallback MovieInfo from the activity's own fields.
                    result = "1";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 3://导入M3U或URL
            {
                // Only Boolean.TRUE reads input as a content URI; any other value fetches it over
                // HTTP.
                boolean isFile = Boolean.TRUE.equals(this.userData);
                Context appContext = (Context) this.worker;
                Request request;
                Response response = null;
                ResponseBody body;
                BufferedReader reader;
                InputStream is = null;
                InputStream is1 = null;
                try {
                    if (isFile)
                    {
                        is = appContext.getContentResolver().openInputStream(Uri.parse((String) this.input));
                        reader = new BufferedReader(new InputStreamReader(is));

                    } else {
                        OkHttpClient.Builder clientb = new OkHttpClient.Builder();
                        TimeUnit unit = TimeUnit.MILLISECONDS;

                        // Connect and read each give up after 15000 ms (15 s), and the exception
                        // ends the branch with "0".
                        clientb.connectTimeout(15000, unit);
                        clientb.readTimeout(15000, unit);
                        OkHttpClient httpClient = clientb.build();

                        // 构建 Request 对象
                        Request.Builder builder = new Request.Builder();
                        String m3Uurl = (String) this.input;
                        builder.url(m3Uurl);
                        request = builder.build();

                        final Call call = httpClient.newCall(request);
                        // Synchronous call, allowed because doWork is on the background thread.
                        response = call.execute();
                        body = response.body();

                        if (body != null) {
                            is1 = body.source().inputStream();
                            reader = new BufferedReader(new InputStreamReader(is1));
                        } else {
                            // Leaves the switch with result still "0"; the finally block below
                            // still closes the response.
                            break;
                        }
                    }

                    String line;
                    // The #EXTINF values are kept for the URL line that follows them.
                    String tvgName= "", tvgLogo= "", groupTitle= "";
                    // Reads line by line, so the whole playlist is never held in memory at once.
                    while((line = reader.readLine()) != null){
                        // Only entries whose duration is exactly -1 are read; other #EXTINF lines
                        // are skipped, and their metadata is not reset. Example: for `#EXTINF:-1
                        // tvg-name="A"`, substring(11) drops "#EXTINF:-1" and the space after it,
                        // leaving `tvg-name="A"`. A bare "#EXTINF:-1" line is 10 characters long,
                        // so substring(11) throws and the import ends with "0".
                        if (line.startsWith("#EXTINF:-1")) {
                            String info = line.substring(11).trim();

                            // The lazy group stops at the first closing quote. Example:
                            // `tvg-name="News" tvg-logo="x"` yields News for the name.
                            java.util.regex.Pattern nameRegex = java.util.regex.Pattern.compile("tvg-name=\"(.*?)\"");
                            Matcher nameMatcher = nameRegex.matcher(info);

                            if (nameMatcher.find()) {
                                tvgName = nameMatcher.group(1);
                            } else {
                                // Clearing a missing attribute keeps the previous entry's value
                                // from leaking into this one.
                                tvgName = "";
                            }

                            Pattern logoPattern = Pattern.compile("tvg-logo=\"(.*?)\"");
                            Matcher logoMatcher = logoPattern.matcher(info);
                            if (logoMatcher.find()) {
                                tvgLogo = logoMatcher.group(1);
                            } else {
                                tvgLogo = "";
                            }

                            Pattern groupPattern = Pattern.compile("group-title=\"(.*?)\"");
                            Matcher groupMatcher = groupPattern.matcher(info);
                            if (groupMatcher.find()) {
                                groupTitle = groupMatcher.group(1);
                            } else {
                                groupTitle = "";
                            }


                        }
                        else if (line.startsWith("http") || (line.startsWith("https") && tvgName != null && tvgLogo != null && groupTitle != null)) {

                            // Any line starting with "http" (which covers "https") adds one entry,
                            // so the count equals the number of URL lines.
                            PlaylistItem parsedData = new PlaylistItem(tvgName, tvgLogo, groupTitle, line.trim());
                            // A URL line reached before any #EXTINF gets empty name, logo and
                            // group. Two URL lines after one #EXTINF share its metadata.
                            searchResults.add(parsedData);
                        }


                    }

                    // Closes the file stream; the finally block calls close on it once more.
                    if (isFile && is!= null) {
                        is.close();
                    }

                    // Closing the reader also closes the stream it wraps, which is how the HTTP
                    // body stream gets closed.
                    reader.close();
                    result = "1";  // 表示成功
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // A failed read or parse still releases the file stream and the response.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response != null) {
                        // Releases the HTTP connection whether parsing worked or threw.
                        response.close();
                    }
                }
            }
            break;

            case 4://海报图片

                try {
                    // Modes 4 and 5 post to the same endpoint and differ only in how they read
                    // each array element.
                    String url = AppConfig.serviceUrl + "/api.php";
                    RequestBody cipher = (RequestBody) this.worker;

                    String source = DeviceUtils.postRequest(url, cipher);
                    JSONObject json = new JSONObject(source);
                    // A reply without the NEMOSOFTS_APP array throws and the branch returns "0".
                    JSONArray nemo = json.getJSONArray("NEMOSOFTS_APP");

                    for (int i = 0; i < nemo.length(); i++) {
                        JSONObject obj = nemo.getJSONObject(i);
                        // Elements without "success" are poster entries. A status element instead
                        // stores its success and MSG text in input and userData and adds nothing.
                        if (!obj.has("success")){
                            String poster = obj.getString("poster_image");
                            SeriesPresenter poBanner = new SeriesPresenter(poster);
                            searchResults.add(poBanner);
                        } else {
                            this.input = obj.getString("success");
                            this.userData = obj.getString("MSG");
                        }
                    }
                    result = "1";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    String url = AppConfig.serviceUrl + "/api.php";
                    RequestBody cipher = (RequestBody) this.worker;

                    String source = DeviceUtils.postRequest(url, cipher);
                    JSONObject json = new JSONObject(source);
                    JSONArray nemo = json.getJSONArray("NEMOSOFTS_APP");

                    for (int i = 0; i < nemo.length(); i++) {
                        JSONObject obj = nemo.getJSONObject(i);
                        if (!obj.has("success")){
                            String id = obj.getString("id");
                            String type = obj.getString("user_type");
                            String user = obj.getString("user_name");
                            String pass = obj.getString("user_password");
                            String dns = obj.getString("dns_base");
                            String expiry = obj.getString("device_id");
                            // Only type, user name, password and DNS go into DeviceItem; id and
                            // the device_id value are read but not passed on.
                            DeviceItem poBanner = new DeviceItem(type,user,pass,dns);
                            searchResults.add(poBanner);
                        } else {
                            this.input = obj.getString("success");
                            this.userData = obj.getString("MSG");
                        }
                    }
                    // As in mode 4, a reply that holds only a status element still returns "1"
                    // with an empty list, and the sign-in screen then shows its no-items toast.
                    result = "1";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        return result;
    }
    //UI处理数据
    public final void deliverResult(String success) {
        // Each case ends with super.onPostExecute, even when the target activity is finishing and
        // nothing else is done.
        switch (this.mode) {
            case 0://系列搜索
                ((OnSearchErrorListener) owner).onEnd(success, searchResults);
                super.onPostExecute(success);
                break;
            case 1://频道搜索
                ((OnSearchDataListener) owner).onEnd(success, searchResults);
                super.onPostExecute(success);
                break;
            case 2:
                TaskCallback uiB = (TaskCallback) owner;
                // The same list doWork filled from movie_data; it is empty when the reply had no
                // such block.
                ArrayList<MovieData> movie_data = (ArrayList<MovieData>) userData;

                // A closing screen gets no view updates and no retry.
                if (!((DetailsMovieActivity) uiB.target).isFinishing()) {
                    String error = success;
                    if (error.equals("1")) {
                        // An empty list means the reply had no info object. The fallback below
                        // reuses the activity's own name, cover and rating, shows "N/A" for the
                        // text fields, sets runtime to "0" and leaves tmdbId empty, so cast
                        // loading is skipped.
                        if (!searchResults.isEmpty()) {
                            ((DetailsMovieActivity) uiB.target).movieInfo = (MovieInfo) searchResults.get(0);
                        } else {
                            DetailsMovieActivity activity = ((DetailsMovieActivity) uiB.target);


                            ((DetailsMovieActivity) uiB.target).movieInfo = new MovieInfo(
                                    "",
                                    activity.movieName, activity.movieCover,
                                    "N/A",
                                    "0",
                                    "",
                                    "N/A", "N/A","N/A","N/A", activity.movieRating);
                        }

                        // When the list is empty, movieData keeps whatever the activity already
                        // held; the null check below then hides the download area.
                        if (!movie_data.isEmpty()) {
                            ((DetailsMovieActivity) uiB.target).movieData = movie_data.get(0);
                        }

                        ((DetailsMovieActivity) uiB.target).contentLayout.setVisibility(View.VISIBLE);
                        DetailsMovieActivity.onDetailsLoaded(((DetailsMovieActivity) uiB.target));// 网路请求结束后调整

                        if (((DetailsMovieActivity) uiB.target).movieData != null) {
                            // 设置按钮图标

                            if (Boolean.FALSE.equals(((DetailsMovieActivity) uiB.target).dbHelper.isDownloaded(((DetailsMovieActivity) uiB.target).movieId, DeviceUtils.toDownloadKey(((DetailsMovieActivity) uiB.target).movieData.containerExtension)))) {
                                ((DetailsMovieActivity) uiB.target).downloadIcon.setImageResource(R.drawable.ic_download_line);
                            } else {
                                ((DetailsMovieActivity) uiB.target).downloadIcon.setImageResource(R.drawable.ic_download);

                            }
                        } else {
                            ((DetailsMovieActivity) uiB.target).findViewById(R.id.linear4).setVisibility(View.GONE);
                        }

                        // The download area is also hidden when the settings refuse downloads or
                        // the ui_download preference is off; the preference counts as on when
                        // unset.
                        if (!((DetailsMovieActivity) uiB.target).settings.canDownload() || !((SharedPreferences) ((DetailsMovieActivity) uiB.target).settings.sharedPreferences).getBoolean("ui_download", true)) {
                            ((DetailsMovieActivity) uiB.target).findViewById(R.id.linear4).setVisibility(View.GONE);
                        }

                        ((DetailsMovieActivity) uiB.target).loadExtras();
                        // An empty image path is swapped for the text "null", since Picasso
                        // rejects an empty path; that load fails and the placeholder stays.
                        RequestCreator backReq = Picasso.with(((DetailsMovieActivity) uiB.target)).load(((DetailsMovieActivity) uiB.target).movieInfo.movieImage.isEmpty()? "null":((DetailsMovieActivity) uiB.target).movieInfo.movieImage);
                        backReq.placeholder(R.drawable.default_background);
                        backReq.into(((DetailsMovieActivity) uiB.target).backgroundImage, null);

                        // The rating text is handed to DeviceUtils to set the five star views.
                        DeviceUtils.setRatingStars(((DetailsMovieActivity) uiB.target).movieInfo.rating, ((DetailsMovieActivity) uiB.target).star1, ((DetailsMovieActivity) uiB.target).star2, ((DetailsMovieActivity) uiB.target).star3, ((DetailsMovieActivity) uiB.target).star4, ((DetailsMovieActivity) uiB.target).star5);

                        ((DetailsMovieActivity) uiB.target).favouriteIcon.setImageResource(Boolean.TRUE.equals(((DetailsMovieActivity) uiB.target).dbHelper.isFavourite("fav_movie", ((DetailsMovieActivity) uiB.target).movieId))?R.drawable.heart_selected:R.drawable.heart_not_selected);

                        ((DetailsMovieActivity) uiB.target).titleText.setText(((DetailsMovieActivity) uiB.target).movieInfo.name);
                        ((DetailsMovieActivity) uiB.target).directorText.setText(!((DetailsMovieActivity) uiB.target).movieInfo.director.isEmpty() && ! ((DetailsMovieActivity) uiB.target).movieInfo.director.equals("null")? ((DetailsMovieActivity) uiB.target).movieInfo.director:"N/A");
                        ((DetailsMovieActivity) uiB.target).releaseText.setText(((DetailsMovieActivity) uiB.target).movieInfo.releaseDate);
                        ((DetailsMovieActivity) uiB.target).genreText.setText(((DetailsMovieActivity) uiB.target).movieInfo.genre);
                        ((DetailsMovieActivity) uiB.target).castText.setText(((DetailsMovieActivity) uiB.target).movieInfo.cast);

                        // 时长按分钟给出，转换为小时和分钟
                        String runtime = ((DetailsMovieActivity) uiB.target).movieInfo.runtime;
                        // Shows "0" when runtime is empty or not a whole number. Example: "135"
                        // gives formatDuration(2, 15), while "1h 30m" throws, the exception is
                        // caught and "0" stays.
                        String duration = "0";
                        try {
                            if (!runtime.isEmpty()) {
                                int minutes = Integer.parseInt(runtime);
                                duration = DeviceUtils.formatDuration(minutes / 60, minutes % 60);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ((DetailsMovieActivity) uiB.target).durationText.setText(duration);
                        ((DetailsMovieActivity) uiB.target).plotText.setText(((DetailsMovieActivity) uiB.target).movieInfo.plot);
                        // The trailer button shows only when a trailer value exists.
                        int visibility = ((DetailsMovieActivity) uiB.target).movieInfo.youtubeTrailer.isEmpty() ? View.GONE : View.VISIBLE;
                        ((DetailsMovieActivity) uiB.target).findViewById(R.id.watchBtn).setVisibility(visibility);

                        ((DetailsMovieActivity) uiB.target).findViewById(R.id.linear4).setOnClickListener(new ViewClickListener((DetailsMovieActivity) uiB.target, 6));

                        // The cover view gets a blurred copy of the same image through
                        // BlurImageCallback.
                        ImageView backImage = ((ImageView) ((DetailsMovieActivity) uiB.target).findViewById(R.id.cover_image));

                        try {
                            String backUrl = ((DetailsMovieActivity) uiB.target).movieInfo.movieImage;
                            // An empty or null path skips Picasso and uses the placeholder, so the
                            // "null" swap below only matters if the path changes in between.
                            if (backUrl == null || backUrl.isEmpty()) {
                                backImage.setImageResource(((DetailsMovieActivity) uiB.target).placeholderRes);
                            } else {

                                BlurImageCallback blurCallback = new BlurImageCallback(((DetailsMovieActivity) uiB.target), backImage, Color.TRANSPARENT);
                                // Storing the callback as the view's tag keeps a reference to it
                                // from the view while the load runs.
                                backImage.setTag(blurCallback);
                                RequestCreator awesomeRequest = Picasso.with(((DetailsMovieActivity) uiB.target)).load(! ((DetailsMovieActivity) uiB.target).movieInfo.movieImage.isEmpty()? ((DetailsMovieActivity) uiB.target).movieInfo.movieImage:"null");
                                awesomeRequest.placeholder(((DetailsMovieActivity) uiB.target).placeholderRes);
                                awesomeRequest.into(blurCallback);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            backImage.setImageResource(((DetailsMovieActivity) uiB.target).placeholderRes);
                        }

                        // Cast loading needs both the ui_cast preference (on when unset) and a
                        // tmdb id; without them the starring, genre and director rows are hidden.
                        if (!((SharedPreferences) ((DetailsMovieActivity) uiB.target).settings.sharedPreferences).getBoolean("ui_cast", true)||((DetailsMovieActivity) uiB.target).movieInfo.tmdbId.isEmpty()) {
                            ((DetailsMovieActivity) uiB.target).findViewById(R.id.starring).setVisibility(View.GONE);
                            ((DetailsMovieActivity) uiB.target).findViewById(R.id.genre).setVisibility(View.GONE);
                            ((DetailsMovieActivity) uiB.target).findViewById(R.id.director).setVisibility(View.GONE);
                        } else {
                            String movieId = ((DetailsMovieActivity) uiB.target).movieInfo.tmdbId;
                            ArrayList castData = new ArrayList<>();
                            // A second task with an empty list to fill; it runs after the main
                            // details are already on screen.
                            CastLoaderTask castLoaderTask = new CastLoaderTask((DetailsMovieActivity) uiB.target, movieId, castData);
                            castLoaderTask.execute(new String[0]);
                        }
                    } else {
                        // Each failure below three attempts shows a counter toast and reloads.
                        // From 0, failures show 1/3, 2/3 and 3/3; the next one gives up and resets
                        // the count to 0.
                        if ((((DetailsMovieActivity) uiB.target).retryCount) < 3) {
                            ((DetailsMovieActivity) uiB.target).retryCount++;
                            // Counter toast; loadDetails is then called for the next attempt.
                            Toast.makeText(((DetailsMovieActivity) uiB.target), "Server Error - " + ((DetailsMovieActivity) uiB.target).retryCount + "/3", Toast.LENGTH_SHORT).show();
                            ((DetailsMovieActivity) uiB.target).loadDetails();
                        } else {
                            ((DetailsMovieActivity) uiB.target).retryCount = 0;
                            ToastHelper.show(((DetailsMovieActivity) uiB.target), ((DetailsMovieActivity) uiB.target).getString(R.string.def_no_response), Toast.LENGTH_SHORT);
                            // After the last failed attempt, onDetailsLoaded still runs, as it
                            // does on success.
                            DetailsMovieActivity.onDetailsLoaded(((DetailsMovieActivity) uiB.target));
                        }
                    }
                }
                super.onPostExecute(success);
                break;

            case 3://导入M3U
                ((PlaylistImportListener) owner).onEnd(success, searchResults);
                super.onPostExecute(success);
                break;

            case 4:
                // Mode 4 reaches its activity through the SliderCallback instead of an onEnd call.
                MovieUIActivity uiC = ((SliderCallback) owner).activity;
                // The progress bar is hidden before any check, so it goes away even on failure or
                // while the screen is closing.
                uiC.findViewById(R.id.movie_bar).setVisibility(View.GONE);


                if (!uiC.isFinishing()) {
                    String succeed = success;
                    if (succeed.equals("1")) {
                        if (!searchResults.isEmpty()) {
                            // AppConfig.sliderItems is a shared list. It is cleared and refilled
                            // only when new posters arrived, so a failed or empty load keeps the
                            // old slides.
                            ArrayList homeSlides = AppConfig.sliderItems;
                            if (!homeSlides.isEmpty()) {
                                homeSlides.clear();
                            }
                            homeSlides.addAll(searchResults);

                            // The slider runnable is first posted 20000 ms (20 s) later; it is not
                            // posted when no posters arrived.
                            uiC.sliderHandler.postDelayed(uiC.sliderRunnable, 20000);

                            uiC.showSlider();

                        }
                    }
                }

                super.onPostExecute(success);
                break;

            default:
                // Mode 5 and any unmatched mode expect the owner's target to be a
                // SignInDeviceActivity.
                TaskCallback uiD = (TaskCallback) owner;
                if (!((SignInDeviceActivity) uiD.target).isFinishing()) {
                    String str = success;
                    if (str.equals("1")) {
                        // deviceItems is appended to; the retry button (listeners.ActionClickListener 21)
                        // clears it before it runs the request again.
                        if (!searchResults.isEmpty()) {
                            ((SignInDeviceActivity) uiD.target).deviceItems.addAll(searchResults);

                            // A new adapter over the whole deviceItems list is set on each
                            // successful load. ActionHandler receives the code 23 and the
                            // activity.
                            RatedItemAdapter deviceAdapter = new RatedItemAdapter(((SignInDeviceActivity) uiD.target), ((SignInDeviceActivity) uiD.target).deviceItems, new ActionHandler(23, ((SignInDeviceActivity) uiD.target)));
                            ((SignInDeviceActivity) uiD.target).deviceList.setAdapter(deviceAdapter);

                            // On TV devices the list takes focus so that D-pad input lands on it.
                            if (DeviceUtils.isTvDevice(((SignInDeviceActivity) uiD.target))) {
                                ((SignInDeviceActivity) uiD.target).deviceList.requestFocus();
                            }
                            ((SignInDeviceActivity) uiD.target).showDeviceOrEmpty();
                        } else {
                            // The request worked but returned no devices: a toast, then the same
                            // empty-or-list view update.
                            ToastHelper.show(((SignInDeviceActivity) uiD.target), ((SignInDeviceActivity) uiD.target).getString(R.string.def_no_item_available), Toast.LENGTH_SHORT);
                            ((SignInDeviceActivity) uiD.target).showDeviceOrEmpty();
                        }
                    } else {
                        // The request failed (result "0"): a no-response toast, then the view
                        // update, with no retry from here.
                        ToastHelper.show(((SignInDeviceActivity) uiD.target), ((SignInDeviceActivity) uiD.target).getString(R.string.def_no_response), Toast.LENGTH_SHORT);
                        ((SignInDeviceActivity) uiD.target).showDeviceOrEmpty();
                    }
                }
                super.onPostExecute(success);
                break;
        }
    }
}
