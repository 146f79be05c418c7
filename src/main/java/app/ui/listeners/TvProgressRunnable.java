/*
 * Animates the live TV progress bar by reposting itself on tvHandler and updating the activity's
 * tvProgress counter. Mode 0 ramps by one every 20 ms up to 50, which from 0 takes 50 ticks, about
 * one second. Any other mode steps every 10 ms up to 100 and hides the four live TV groups and the
 * bar at 99.
 */
package app.ui.listeners;

import android.view.View;

import bravovik.lite.R;
import bravovik.lite.activity.UI.OneUIActivity;

public final class TvProgressRunnable implements Runnable {
   public final DownloadActionListener parent;
   public final int mode;

   @Override
   public final void run() {
      int mode = this.mode;
      DownloadActionListener parent = this.parent;
      int progress;
      if(mode != 0) {
         OneUIActivity activity = parent.activity;
         progress = activity.tvProgress;
         // The next tick is posted only while the counter is below 100, which is what ends the
         // loop.
         if(progress < 100) {
            progress++;
            activity.tvProgress = progress;
            activity.tvProgressBar.setProgress(progress);
            activity = parent.activity;
            // Live TV uses four overlay groups instead of one, so all four are hidden together
            // with the bar.
            if(activity.tvProgress == 99) {
               activity.findViewById(R.id.live_group_3).setVisibility(View.GONE);
               activity.findViewById(R.id.live_group_2).setVisibility(View.GONE);
               activity.findViewById(R.id.live_group_1).setVisibility(View.GONE);
               activity.findViewById(R.id.live_group_4).setVisibility(View.GONE);
               activity.tvProgressBar.setVisibility(View.GONE);
            }
            activity.tvHandler.postDelayed(this, 10L);
         }
      } else {
         OneUIActivity activity = parent.activity;
         progress = activity.tvProgress;
         if(progress < 50) {
            progress++;
            activity.tvProgress = progress;
            activity.tvProgressBar.setProgress(progress);
            parent.activity.tvHandler.postDelayed(this, 20L);
         }
      }
   }

   public TvProgressRunnable(DownloadActionListener parent, int mode) {
      this.mode = mode;
      this.parent = parent;
   }
}
