/*
 * Animates the movie section's progress bar by reposting itself on the activity's movieHandler,
 * reading and writing the activity's movieProgress counter. Mode 0 is the startup ramp, which adds
 * one every 20 ms and stops at 50; any other mode is the finishing run, which adds one every 10 ms
 * up to 100.
 */
package app.ui.listeners;

import android.view.View;

import bravovik.lite.R;
import bravovik.lite.activity.UI.OneUIActivity;

public final class MovieProgressRunnable implements Runnable {
   public final DownloadActionListener parent;
   public final int mode;

   @Override
   public final void run() {
      int mode = this.mode;
      DownloadActionListener parent = this.parent;
      int progress;
      if(mode != 0) {
         OneUIActivity activity = parent.activity;
         progress = activity.movieProgress;
         // The bound is checked before the increment, so the last tick raises 99 to 100 and posts
         // once more, and the next run sees 100 and stops. The overlay and the bar are hidden on
         // reaching 99.
         if(progress < 100) {
            progress++;
            activity.movieProgress = progress;
            activity.movieProgressBar.setProgress(progress);
            activity = parent.activity;
            if(activity.movieProgress == 99) {
               activity.findViewById(R.id.movie_overlay).setVisibility(View.GONE);
               activity.movieProgressBar.setVisibility(View.GONE);
            }
            activity.movieHandler.postDelayed(this, 10L);
         }
      } else {
         OneUIActivity activity = parent.activity;
         progress = activity.movieProgress;
         // A counter already at 50 or above makes this run do nothing, which ends the ramp.
         if(progress < 50) {
            progress++;
            activity.movieProgress = progress;
            activity.movieProgressBar.setProgress(progress);
            parent.activity.movieHandler.postDelayed(this, 20L);
         }
      }
   }

   public MovieProgressRunnable(DownloadActionListener parent, int mode) {
      this.mode = mode;
      this.parent = parent;
   }
}
