// Stand-in for Media3's PlayerView: a black FrameLayout that hosts a StreamPlayer (it renders no video), keeps the
// resize mode (0 fit, 3 fill, 4 zoom) as state, and holds the controller child in both `controls` and `F`.
package app.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import app.player.StreamPlayer;
import s1.x_2;

public class PlayerView extends android.widget.FrameLayout {

    public final PlaybackControls controls;
    public final x_2 F;
    StreamPlayer player;
    int resizeMode;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        F = new x_2(context);
        controls = F;
        addView(F, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(StreamPlayer player) {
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

    /** Obfuscated name of refreshLayout. */
    public void f() {
        refreshLayout();
    }

    public void hideController() {
        controls.hide();
    }

    public void showController() {
        controls.show();
    }
}
