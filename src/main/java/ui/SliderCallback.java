package ui;

import android.view.View;

import bravovik.lite.R;
import bravovik.lite.activity.UI.MovieUIActivity;

/**
 * Start callback and owner of the poster-slider load (LoadTask mode 4), which hides movie_bar at the end.
 */
public class SliderCallback {

    public final MovieUIActivity activity;

    public SliderCallback(MovieUIActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
        activity.findViewById(R.id.movie_bar).setVisibility(View.VISIBLE);
    }
}
