// Stand-in for Media3's PlayerControlView under a renamed name: the controller layer inside PlayerView. It draws
// nothing of its own; screens may add views to it. hide()/show() toggle its visibility.
package app.views;

import android.content.Context;
import android.widget.FrameLayout;

public class PlaybackControls extends FrameLayout {

    public PlaybackControls(Context context) {
        super(context);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }
}
