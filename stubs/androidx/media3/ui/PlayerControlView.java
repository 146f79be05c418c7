// Stand-in for Media3's PlayerControlView: the controller layer inside PlayerView. It draws nothing of its own;
// screens may add views to it. hide()/show() toggle its visibility. Of the playback-speed part it keeps the speed
// popup (settingsWindow), the speed it sets and the speed list adapter.
package androidx.media3.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class PlayerControlView extends FrameLayout {

    public PopupWindow settingsWindow;
    public float speed = 1f;

    public PlayerControlView(Context context) {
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

    /** Sets the playback speed (a synthetic accessor of the private setPlaybackSpeed(float) in the original). */
    public static void setPlaybackSpeed(PlayerControlView view, float speed) {
        view.speed = speed;
    }

    /** The playback-speed list adapter: the selected row, the owning control view and the speeds (a float[]). */
    public static class PlaybackSpeedAdapter {

        public int selectedIndex;
        public Object controlView;
        public Object playbackSpeeds;
    }
}
