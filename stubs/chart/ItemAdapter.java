// Stand-in for Media3 PlayerControlView's playback-speed list adapter: the selected row, the owning control
// view (a ChartView) and the speeds (a float[]).
package chart;

public class ItemAdapter {

    public int selectedIndex;
    public Object chart;
    public Object values;
}
