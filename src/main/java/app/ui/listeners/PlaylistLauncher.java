/*
 * Starts one of three playlist screens from a PlaylistActivity when run: mode 0 opens
 * PlaylistLiveTvActivity, 1 opens PlaylistMovieActivity, and any other value opens
 * MultipleScreenActivity.
 */
package app.ui.listeners;

import android.content.Intent;

import bravovik.lite.activity.MultipleScreenActivity;
import bravovik.lite.activity.PlaylistLiveTvActivity;
import bravovik.lite.activity.PlaylistMovieActivity;
import bravovik.lite.activity.UI.PlaylistActivity;

public final class PlaylistLauncher implements Runnable {
   public final PlaylistActivity activity;
   public final int mode;

   @Override
   public final void run() {
      int mode = this.mode;
      PlaylistActivity activity = this.activity;
      Class<?> target;
      switch(mode) {
         case 0:
            target = PlaylistLiveTvActivity.class;
            break;
         case 1:
            target = PlaylistMovieActivity.class;
            break;
         default:
            target = MultipleScreenActivity.class;
      }
      // As a Runnable, it launches the screen only when it is run or posted, not when it is
      // constructed.
      Intent intent = new Intent(activity, target);
      activity.startActivity(intent);
   }

   public PlaylistLauncher(PlaylistActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }
}
