/*
 * Handles the series details buttons. Action 0 closes the screen, and action 1 toggles the series
 * in the fav_series table, then updates the heart icon and shows a toast. Any other action opens
 * the trailer dialog and starts extracting the trailer URL. If there is no URL, it shows the retry
 * control again with a toast.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import database.DatabaseHelper;
import model.EpisodeInfo;
import helpers.ToastHelper;
import bravovik.lite.R;
import bravovik.lite.activity.DetailsSeriesActivity;

public final class SeriesClickListener implements View.OnClickListener {

    public final int action;
    public final DetailsSeriesActivity activity;

    public SeriesClickListener(DetailsSeriesActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String successText;
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                // The favourite state is read again inside the try before deleting, and a failed
                // delete is only logged. The icon and toast still switch to "removed" in that
                // case.
                if (Boolean.TRUE.equals(activity.databaseHelper.isFavorite("fav_series", activity.seriesId))) {
                    DatabaseHelper databaseHelper = activity.databaseHelper;
                    String seriesId = activity.seriesId;
                    try {
                        if (Boolean.TRUE.equals(databaseHelper.isFavorite("fav_series", seriesId))) {
                            // Rows are matched by series_id, so every row for this series is
                            // removed.
                            databaseHelper.db.delete("fav_series", "series_id=?", new String[]{seriesId});
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.favoriteIcon.setImageResource(R.drawable.ic_favorite_border);
                    successText = activity.getString(R.string.toast_fav_rmv);
                } else {
                    // Saves the screen's current name, id, rating and cover as the favourite row.
                    EpisodeInfo recentChannelsModel = new EpisodeInfo(activity.seriesName, activity.seriesId, activity.seriesRating, activity.seriesCover);
                    activity.databaseHelper.insert("fav_series", recentChannelsModel, 0);
                    activity.favoriteIcon.setImageResource(R.drawable.ic_favorite);
                    successText = activity.getString(R.string.toast_fav_add);
                }
                Toast.makeText(activity, successText, Toast.LENGTH_SHORT).show();
                break;
            default:
                // Acts as a busy guard. Showing no_thumbnail below makes later taps do nothing
                // until something hides it again, as the no-trailer branch does.
                if (activity.findViewById(R.id.no_thumbnail).getVisibility() == View.GONE) {
                    activity.trailerDialog.show();
                    activity.findViewById(R.id.retry_extract).setVisibility(View.GONE);
                    activity.findViewById(R.id.no_thumbnail).setVisibility(View.VISIBLE);

                    if (activity.trailerUrl != null && !activity.trailerUrl.isEmpty()) {
                        // The activity is passed twice, once as the screen to update and once as
                        // the context.
                        DetailsVideoExtractor extractor = new DetailsVideoExtractor(activity, activity);
                        extractor.extract(activity.trailerUrl, true, true);
                    } else {
                        // Restores retry and hides no_thumbnail, which also lets the next tap pass
                        // the guard above.
                        activity.findViewById(R.id.retry_extract).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.no_thumbnail).setVisibility(View.GONE);
                        ToastHelper.show(activity, "No YouTube trailer available", Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }
}
