/*
 * Drives a content section's progress UI during a download and records the outcome. The mode
 * selects the section: 1 is series, 2 is movies, and any other value is live TV, though
 * startProgress does nothing for 0. startProgress resets the section's counter and posts a
 * runnable that ramps it toward 50. onResult with "1" posts a second runnable that carries the
 * same counter on to 100, saves the section's date and shows a success toast; any other result, or
 * onError, clears the date and hides the bar. savePlaylist stores each entry it receives through
 * the activity's apiClient.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import callbacks.ErrorCallback;
import callbacks.PlaylistSaveCallback;
import callbacks.StartCallback;

import bravovik.lite.R;
import bravovik.lite.activity.UI.OneUIActivity;

public final class DownloadActionListener implements StartCallback, PlaylistSaveCallback, ErrorCallback {
   public final OneUIActivity activity;
   public final int mode;

   @Override
   public final void startProgress() {
      int mode = this.mode;
      OneUIActivity activity = this.activity;
      switch (mode) {
         case 0:
            break;
         case 1:
            // Each branch shows the shared progress dialog, reveals the section's overlay and bar,
            // and zeroes the counter before posting, so the ramp restarts from 0. The first tick
            // fires after 20 ms, and reaching 50 takes 50 ticks, about one second.
            activity.progressDialog.show();
            activity.findViewById(R.id.series_overlay).setVisibility(View.VISIBLE);
            activity.seriesProgressBar.setVisibility(View.VISIBLE);
            activity.seriesProgress = 0;
            activity.seriesProgressBar.setProgress(0);
            activity.seriesHandler.postDelayed(new SeriesProgressRunnable(this, 0), 20L);
            break;
         case 2:
            activity.progressDialog.show();
            activity.findViewById(R.id.movie_overlay).setVisibility(View.VISIBLE);
            activity.movieProgressBar.setVisibility(View.VISIBLE);
            activity.movieProgress = 0;
            activity.movieProgressBar.setProgress(0);
            activity.movieHandler.postDelayed(new MovieProgressRunnable(this, 0), 20L);
            return;
         default:
            activity.progressDialog.show();
            // Live TV has four overlay groups, which are shown together here and hidden together
            // later.
            activity.findViewById(R.id.live_group_3).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.live_group_2).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.live_group_1).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.live_group_4).setVisibility(View.VISIBLE);
            activity.tvProgressBar.setVisibility(View.VISIBLE);
            activity.tvProgress = 0;
            activity.tvProgressBar.setProgress(0);
            activity.tvHandler.postDelayed(new TvProgressRunnable(this, 0), 20L);
            return;
      }
   }

   @Override
   public final void onError(String message) {
      OneUIActivity activity = this.activity;
      // The progress dialog is dismissed even while the activity is finishing; in that case only
      // the view updates and the toast are skipped.
      activity.progressDialog.dismiss();
      if(!activity.isFinishing()) {
         // The key uses the same mapping as onResult: 1 gives date_series, 2 gives date_movies,
         // and 0, 3 or any other value gives date_tv.
         String key = mode == 1 ? "date_series" : mode == 2 ? "date_movies" : "date_tv";
         activity.apiClient.clearDate(key);
         // After clearDate, the isEmpty result is passed to updateDateView along with true, the
         // same arguments that onResult's failure branch uses.
         activity.updateDateView(activity.apiClient.getDate(key).isEmpty(), key, true);
         hideProgress();
         if(message.isEmpty()) {
            message = "";
         }
         Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
      }
   }

   @Override
   public final void onResult(String result) {
      int mode = this.mode;
      OneUIActivity activity = this.activity;
      String text;
      switch(mode) {
         case 1:
            activity.progressDialog.dismiss();
            if(!activity.isFinishing()) {
               // Only the exact string "1" counts as success, so any other text, including an
               // empty one, fails. On success the mode-1 runnable continues from wherever the
               // shared counter stands: from 50 it needs 50 more 10 ms ticks, about half a second,
               // and it hides the overlay at 99.
               if(result.equals("1")) {
                  activity.seriesHandler.postDelayed(new SeriesProgressRunnable(this, 1), 10L);
                  activity.apiClient.saveDate("date_series");
                  activity.updateDateView(activity.apiClient.getDate("date_series").isEmpty(), "date_series", false);
                  text = activity.getString(R.string.msg_success);
               } else {
                  // Any other result clears the stored date, so the label shows its empty state,
                  // and hides the bar and the overlay.
                  activity.apiClient.clearDate("date_series");
                  activity.updateDateView(activity.apiClient.getDate("date_series").isEmpty(), "date_series", true);
                  hideProgress();
                  text = activity.getString(R.string.err_failed);
               }
               Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
            return;
         case 2:
            activity.progressDialog.dismiss();
            if(!activity.isFinishing()) {
               if(result.equals("1")) {
                  activity.movieHandler.postDelayed(new MovieProgressRunnable(this, 1), 10L);
                  activity.apiClient.saveDate("date_movies");
                  activity.updateDateView(activity.apiClient.getDate("date_movies").isEmpty(), "date_movies", false);
                  text = activity.getString(R.string.msg_success);
               } else {
                  activity.apiClient.clearDate("date_movies");
                  activity.updateDateView(activity.apiClient.getDate("date_movies").isEmpty(), "date_movies", true);
                  hideProgress();
                  text = activity.getString(R.string.err_failed);
               }
               Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
            return;
      }
      // Modes other than 1 and 2, including 0, fall through to the live TV handling.
      activity.progressDialog.dismiss();
      if(!activity.isFinishing()) {
         if(result.equals("1")) {
            // The TV bar is synced to the stored counter before the finishing runnable takes over.
            activity.tvProgressBar.setProgress(activity.tvProgress);
            activity.tvHandler.postDelayed(new TvProgressRunnable(this, 1), 10L);
            activity.apiClient.saveDate("date_tv");
            activity.updateDateView(activity.apiClient.getDate("date_tv").isEmpty(), "date_tv", false);
            text = activity.getString(R.string.msg_success);
         } else {
            activity.apiClient.clearDate("date_tv");
            activity.updateDateView(activity.apiClient.getDate("date_tv").isEmpty(), "date_tv", true);
            hideProgress();
            text = activity.getString(R.string.err_failed);
         }
         Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
      }
   }

   /** Hides the section's bar and its "Updating..." overlays, as the end of a finished download does. */
   private void hideProgress() {
      OneUIActivity activity = this.activity;
      // These ids match the overlays that startProgress reveals for series, movies and live TV.
      for(int id : mode == 1 ? new int[]{R.id.series_overlay} : mode == 2 ? new int[]{R.id.movie_overlay}
            : new int[]{R.id.live_group_3, R.id.live_group_2, R.id.live_group_1, R.id.live_group_4}) {
         activity.findViewById(id).setVisibility(View.GONE);
      }
      (mode == 1 ? activity.seriesProgressBar : mode == 2 ? activity.movieProgressBar : activity.tvProgressBar).setVisibility(View.GONE);
   }

   @Override
   public final void savePlaylist(String firstText, String secondText, String thirdText, String fourthText, int firstNumber,
         String fifthText, String sixthText, String seventhText, String eighthText, String ninthText, String tenthText,
         String eleventhText, boolean flag, String twelfthText, int secondNumber, String thirteenthText,
         String fourteenthText, String fifteenthText, String sixteenthText, String seventeenthText, int thirdNumber,
         String eighteenthText, String nineteenthText) {
      OneUIActivity activity = this.activity;
      // Entries that arrive after the activity starts finishing are ignored. Every accepted entry
      // is inserted and then committed on its own, not gathered into a batch.
      if(!activity.isFinishing()) {
         activity.apiClient.insertEntry(secondText, thirdText, fourthText, firstNumber, fifthText, sixthText, seventhText,
               eighthText, ninthText, tenthText, flag, twelfthText, secondNumber, thirteenthText, fourteenthText,
               fifteenthText, sixteenthText, seventeenthText, thirdNumber, eighteenthText, nineteenthText);
         activity.apiClient.commit();
      }
   }

   public DownloadActionListener(OneUIActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }
}
