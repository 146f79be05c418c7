/*
 * Advances a section's progress counter on the activity, reposting itself on that section's
 * handler every 10 ms and recording a fresh date at each step. Its mode mapping differs from
 * DownloadActionListener's: 0 is live TV, 1 is movies, and any other value is series. Unlike the
 * runnables posted from DownloadActionListener, it has no 50-step ramp and goes straight on to 100
 * from the current counter.
 */
package app.ui.listeners;

import android.view.View;

import bravovik.lite.R;
import bravovik.lite.activity.UI.OneUIActivity;

public final class ProgressTicker implements Runnable {
   public final OneUIActivity activity;
   public final int mode;

   // Advances the section's progress by one step and reschedules itself until it reaches 100.
   @Override
   public final void run() {
      int mode = this.mode;
      OneUIActivity activity = this.activity;
      int progress;
      switch (mode) {
         case 0:
            progress = activity.tvProgress;
            if (progress < 100) {
               progress++;
               activity.tvProgress = progress;
               activity.tvProgressBar.setProgress(progress);
               // At 99 the four live TV groups and the bar are hidden. The tick that raises 99 to
               // 100 still runs, and the run after it stops.
               if (activity.tvProgress == 99) {
                  activity.findViewById(R.id.live_group_3).setVisibility(View.GONE);
                  activity.findViewById(R.id.live_group_2).setVisibility(View.GONE);
                  activity.findViewById(R.id.live_group_1).setVisibility(View.GONE);
                  activity.findViewById(R.id.live_group_4).setVisibility(View.GONE);
                  activity.tvProgressBar.setVisibility(View.GONE);
               }
               // saveDate and updateDateView run on every tick, so a run starting from 0 saves the
               // date 100 times before the loop ends. The false argument matches
               // DownloadActionListener's success path.
               activity.apiClient.saveDate("date_tv");
               activity.updateDateView(activity.apiClient.getDate("date_tv").isEmpty(), "date_tv", false);
               activity.tvHandler.postDelayed(this, 10L);
            }
            return;
         case 1:
            progress = activity.movieProgress;
            if (progress < 100) {
               progress++;
               activity.movieProgress = progress;
               activity.movieProgressBar.setProgress(progress);
               if (activity.movieProgress == 99) {
                  activity.findViewById(R.id.movie_overlay).setVisibility(View.GONE);
                  activity.movieProgressBar.setVisibility(View.GONE);
               }
               activity.apiClient.saveDate("date_movies");
               activity.updateDateView(activity.apiClient.getDate("date_movies").isEmpty(), "date_movies", false);
               activity.movieHandler.postDelayed(this, 10L);
            }
            return;
         default:
            // Any mode other than 0 and 1 lands here and drives the series counter.
            progress = activity.seriesProgress;
            if (progress < 100) {
               progress++;
               activity.seriesProgress = progress;
               activity.seriesProgressBar.setProgress(progress);
               if (activity.seriesProgress == 99) {
                  activity.findViewById(R.id.series_overlay).setVisibility(View.GONE);
                  activity.seriesProgressBar.setVisibility(View.GONE);
               }
               activity.apiClient.saveDate("date_series");
               activity.updateDateView(activity.apiClient.getDate("date_series").isEmpty(), "date_series", false);
               activity.seriesHandler.postDelayed(this, 10L);
            }
            return;
      }
   }

   public ProgressTicker(OneUIActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }
}
