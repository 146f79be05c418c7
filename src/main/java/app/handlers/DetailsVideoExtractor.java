/*
 * Receives the extractor's results for a DetailsSeriesActivity. On cancel or on completion it
 * shows the video container and hides the progress bar, but only while the activity is not
 * finishing. On completion it also dismisses the progress dialog and hands the extracted stream
 * map to DelayedAction 8 after 10 ms.
 */
package app.handlers;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;

import androidx.nemosofts.view.youtubeExtractor.VideoMeta;
import androidx.nemosofts.view.youtubeExtractor.YouTubeExtractor;

import bravovik.lite.R;
import bravovik.lite.activity.DetailsSeriesActivity;
import actions.DelayedAction;

public final class DetailsVideoExtractor extends YouTubeExtractor {

    public final DetailsSeriesActivity activity;
    /**
     * The activity whose views are updated is stored separately from the context passed to the
     * extractor superclass.
     */
    public DetailsVideoExtractor(DetailsSeriesActivity activity, DetailsSeriesActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onCancelled(SparseArray sparseArray) {
        super.onCancelled(sparseArray);
        if (!activity.isFinishing()) {
            activity.findViewById(R.id.container_video).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        }
    }

    @Override
    public void onExtractionComplete(SparseArray ytFiles, VideoMeta vMeta) {
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            activity.findViewById(R.id.container_video).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            // The stream map is queued for DelayedAction 8 on the current looper 10 ms later,
            // after the views above have been updated.
            new Handler().postDelayed(new DelayedAction(this, 8, ytFiles), 10);
        }
    }
}
