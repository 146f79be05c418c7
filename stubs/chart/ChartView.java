// Stand-in for the playback-speed part of Media3's PlayerControlView: the speed popup and the speed it sets.
package chart;

import android.widget.PopupWindow;

public class ChartView {

    public PopupWindow popup;
    public float speed = 1f;

    /** Sets the playback speed (a synthetic accessor in the original). */
    public static void selectValue(ChartView view, float value) {
        view.speed = value;
    }
}
