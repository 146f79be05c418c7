// Stand-in for AndroidX GridLayoutManager: a vertical grid of getSpanCount() equal columns for the stand-in
// RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        if (rv != null) rv.requestLayout();
    }

    public int getSpanCount() {
        return spanCount;
    }

    @Override
    int span() {
        return spanCount;
    }
}
