/*
 * Handles the buttons of DetailsMovieActivity by mode. Every mode shares values worked out at the
 * start of onClick from whatever details have loaded: the title, the poster, the container
 * extension, the stream id and the provider URL. Mode 1 toggles the fav_movie row and 2 starts the
 * player. Mode 3 restarts trailer extraction, and 4 resets the retry count and reloads. Any other
 * mode plays the downloaded copy or starts DownloadService.
 */
package app.handlers;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import bravovik.lite.R;
import bravovik.lite.activity.DetailsMovieActivity;
import bravovik.lite.activity.DownloadService;
import bravovik.lite.activity.PlayerDownloadActivity;
import bravovik.lite.activity.PlayerMovieActivity;
import bravovik.lite.activity.PlayerSingleURLActivity;
import utils.DeviceUtils;

/**
 * The buttons of DetailsMovieActivity: 1 favourite (fav_movie), 2 watch (PlayerMovieActivity), 3 trailer,
 * 4 load again after giving up, 6 the download row (DownloadService, or the local copy when downloaded).
 */
public final class ViewClickListener implements View.OnClickListener {

    public final DetailsMovieActivity activity;
    public final int mode;

    public ViewClickListener(DetailsMovieActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        DetailsMovieActivity a = activity;
        // Each value falls back when details are missing. The title uses movieName unless
        // movieInfo has a non-empty name. The poster prefers movieCover and uses movieImage only
        // when the cover is empty. ext is "mp4" without movieData, and streamId falls back to
        // movieId. For example, with movieData null and movieId "42", the URL is built from
        // "movie", "42" and "mp4".
        String title = a.movieInfo == null || a.movieInfo.name.isEmpty() ? a.movieName : a.movieInfo.name;
        String poster = a.movieCover.isEmpty() && a.movieInfo != null ? a.movieInfo.movieImage : a.movieCover;
        String ext = a.movieData == null ? "mp4" : DeviceUtils.toDownloadKey(a.movieData.containerExtension);
        String streamId = a.movieData == null || a.movieData.streamId.isEmpty() ? a.movieId : a.movieData.streamId;
        String url = PlayerSingleURLActivity.providerUrl(a, "movie", streamId, ext);
        switch (mode) {
            case 1:
                // The favourite row is keyed by movieId. Removing deletes by stream_id, and adding
                // uses CONFLICT_REPLACE, so a repeated add overwrites the row instead of adding a
                // second one.
                if (Boolean.TRUE.equals(a.dbHelper.isFavourite("fav_movie", a.movieId))) {
                    a.dbHelper.db.delete("fav_movie", "stream_id=?", new String[]{a.movieId});
                    a.favouriteIcon.setImageResource(R.drawable.heart_not_selected);
                    Toast.makeText(a, a.getString(R.string.toast_fav_rmv), Toast.LENGTH_SHORT).show();
                } else {
                    ContentValues row = new ContentValues();
                    row.put("stream_id", a.movieId);
                    row.put("name", title);
                    row.put("icon", poster);
                    row.put("rating", a.movieRating);
                    a.dbHelper.db.insertWithOnConflict("fav_movie", null, row, SQLiteDatabase.CONFLICT_REPLACE);
                    a.favouriteIcon.setImageResource(R.drawable.heart_selected);
                    Toast.makeText(a, a.getString(R.string.toast_fav_add), Toast.LENGTH_SHORT).show();
                }
                return;
            // The player gets the details id, the resolved stream id, the extension and the
            // already built URL.
            case 2: {
                Intent intent = new Intent(a, PlayerMovieActivity.class);
                intent.putExtra("movie_id", a.movieId);
                intent.putExtra("stream_id", streamId);
                intent.putExtra("container_extension", ext);
                intent.putExtra("channel_title", title);
                intent.putExtra("channel_url", url);
                a.startActivity(intent);
                return;
            }
            case 3:
                // no_thumbnail is the spinner of a running extraction; a tap meanwhile does nothing
                if (a.findViewById(R.id.no_thumbnail).getVisibility() == View.GONE) {
                    // Hiding retry and showing the spinner before extraction starts sends any
                    // repeated tap into the ignored branch above.
                    a.findViewById(R.id.retry_extract).setVisibility(View.GONE);
                    a.findViewById(R.id.no_thumbnail).setVisibility(View.VISIBLE);
                    new TrailerExtractorTask(a, a).extract("https://www.youtube.com/watch?v=" + a.movieInfo.youtubeTrailer, true, true);
                }
                return;
            case 4:
                // retryCount is set back to 0 before loadDetails, so the reload counts its
                // attempts from zero.
                a.retryCount = 0;
                a.loadDetails();
                return;
            default:
                // Without movieData the download row does nothing, even though ext would default
                // to "mp4".
                if (a.movieData == null) {
                    return;
                }
                // The downloaded state is looked up by movieId and ext, and the local file path
                // comes from DownloadService.fileFor with the same pair, so both must use the same
                // key.
                if (Boolean.TRUE.equals(a.dbHelper.isDownloaded(a.movieId, ext))) {
                    Intent intent = new Intent(a, PlayerDownloadActivity.class);
                    intent.putExtra("channel_title", title);
                    intent.putExtra("channel_url", DownloadService.fileFor(a, a.movieId, ext).getAbsolutePath());
                    a.startActivity(intent);
                } else {
                    Intent intent = new Intent(a, DownloadService.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    intent.putExtra("poster", poster);
                    intent.putExtra("movie_id", a.movieId);
                    intent.putExtra("file_key", ext);
                    a.startService(intent);
                }
        }
    }
}
