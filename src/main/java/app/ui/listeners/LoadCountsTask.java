/*
 * Reads the stored totals of series, movies and live channels off the main thread, then shows them
 * formatted in the activity's three count views. doInBackground fills the three fields from
 * SharedPreferences and returns a status string. onPostExecute then runs on the main thread and
 * reads those fields.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import utils.DeviceUtils;

import bravovik.lite.activity.UI.OneUIActivity;

public final class LoadCountsTask extends AsyncTask {
   public final OneUIActivity activity;
   public int seriesCount;
   public int movieCount;
   public int liveCount;

   @Override
   public final Object doInBackground(Object[] args) {
      args = (String[])args;
      OneUIActivity activity = this.activity;

      try {
         // A missing key yields 0. If a read throws, fields already read keep their values, the
         // rest stay at the 0 set by the constructor, and "0" is returned.
         this.seriesCount = ((SharedPreferences) activity.settings.preferences).getInt("series_size_all", 0);
         this.movieCount = ((SharedPreferences) activity.settings.preferences).getInt("movie_size_all", 0);
         this.liveCount = ((SharedPreferences) activity.settings.preferences).getInt("live_size_all", 0);
         String status = "1";
         return status;
      } catch (Exception e) {
         e.printStackTrace();
         return "0";
      }
   }

   @Override
   public final void onPostExecute(Object result) {
      result = (String)result;
      super.onPostExecute(result);
      OneUIActivity activity = this.activity;
      // The count views are left untouched while the activity is finishing.
      if(!activity.isFinishing()) {
         activity.seriesCountView.setText(DeviceUtils.formatNumber(Integer.valueOf(this.seriesCount)));
         activity.movieCountView.setText(DeviceUtils.formatNumber(Integer.valueOf(this.movieCount)));
         activity.liveCountView.setText(DeviceUtils.formatNumber(Integer.valueOf(this.liveCount)));
      }
   }

   public LoadCountsTask(OneUIActivity activity) {
      this.seriesCount = 0;
      this.movieCount = 0;
      this.liveCount = 0;
      this.activity = activity;
   }
}
