/*
 * A YouTube extractor for the movie details trailer. Cancellation and completion both show the
 * retry control and hide no_thumbnail. On completion, if the activity is not finishing, it also
 * posts a DelayedAction carrying the extracted streams to run after 10 ms.
 */
package app.handlers;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;

import androidx.nemosofts.view.youtubeExtractor.VideoMeta;
import androidx.nemosofts.view.youtubeExtractor.YouTubeExtractor;

import actions.DelayedAction;
import bravovik.lite.R;
import bravovik.lite.activity.DetailsMovieActivity;

public final class TrailerExtractorTask extends YouTubeExtractor {

    public final DetailsMovieActivity activity;

    /**
     * The first argument is the screen whose views are updated. The second is passed to the
     * extractor as its context.
     */
    public TrailerExtractorTask(DetailsMovieActivity activity, DetailsMovieActivity con) {
        super(con);
        this.activity = activity;
    }

    @Override
    public final void onCancelled(SparseArray sparseArray) {
        super.onCancelled(sparseArray);
        // Unlike completion, this path does not check isFinishing before touching views.
        activity.findViewById(R.id.retry_extract).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.no_thumbnail).setVisibility(View.GONE);
    }

    @Override
    public final void onExtractionComplete(SparseArray sparseArray, VideoMeta videoMeta) {
        if (!activity.isFinishing()){
            activity.findViewById(R.id.retry_extract).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.no_thumbnail).setVisibility(View.GONE);

            Handler mHandler = new Handler();
            // The task itself, the value 7 and the extracted streams are handed to DelayedAction,
            // which runs after a 10 ms delay.
            mHandler.postDelayed(new DelayedAction(this, 7, sparseArray), 10);
        }
    }
}
