/*
 * Animates the series progress bar by reposting itself on seriesHandler and updating the
 * activity's seriesProgress counter. Mode 0 ramps by one every 20 ms up to 50; any other mode
 * steps every 10 ms up to 100.
 */
package app.ui.listeners;

import android.view.View;

import bravovik.lite.R;
import bravovik.lite.activity.UI.OneUIActivity;

public final class SeriesProgressRunnable implements Runnable {
   public final DownloadActionListener parent;
   public final int mode;

   @Override
   public final void run() {
      int mode = this.mode;
      DownloadActionListener parent = this.parent;
      int progress;
      if(mode != 0) {
         OneUIActivity activity = parent.activity;
         progress = activity.seriesProgress;
         if(progress < 100) {
            progress++;
            activity.seriesProgress = progress;
            activity.seriesProgressBar.setProgress(progress);
            activity = parent.activity;
            // Hiding happens at 99, one tick before the loop ends. The run that reaches 100 still
            // reposts, and the run after it exits because 100 fails the bound.
            if(activity.seriesProgress == 99) {
               activity.findViewById(R.id.series_overlay).setVisibility(View.GONE);
               activity.seriesProgressBar.setVisibility(View.GONE);
            }
            activity.seriesHandler.postDelayed(this, 10L);
         }
      } else {
         OneUIActivity activity = parent.activity;
         progress = activity.seriesProgress;
         // The bound is checked first, so a counter already at 50 or above makes this run do
         // nothing and ends the ramp.
         if(progress < 50) {
            progress++;
            activity.seriesProgress = progress;
            activity.seriesProgressBar.setProgress(progress);
            parent.activity.seriesHandler.postDelayed(this, 20L);
         }
      }
   }

   public SeriesProgressRunnable(DownloadActionListener parent, int mode) {
      this.mode = mode;
      this.parent = parent;
   }
}
