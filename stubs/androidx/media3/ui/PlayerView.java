// Stand-in for Media3's PlayerView: a black FrameLayout that hosts an ExoPlayer (it renders no video), keeps the
// resize mode (0 fit, 3 fill, 4 zoom) as state, and holds the controller child in `controller`.
package androidx.media3.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.media3.exoplayer.ExoPlayer;

public class PlayerView extends android.widget.FrameLayout {

    public final PlayerControlView controller;
    ExoPlayer player;
    int resizeMode;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        controller = new PlayerControlView(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(ExoPlayer player) {
        this.player = player;
    }

    public void setResizeMode(int mode) {
        resizeMode = mode;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void refreshLayout() {
        requestLayout();
    }

    public void hideController() {
        controller.hide();
    }

    public void showController() {
        controller.show();
    }
}
