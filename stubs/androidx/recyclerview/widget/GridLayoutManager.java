// Stand-in for AndroidX GridLayoutManager: a vertical grid of getSpanCount() equal columns for the stand-in
// RecyclerView. `new GridLayoutManager(n)` is the obfuscated (Context, n) form; `D1(n)` is setSpanCount(n).
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    int spanCount;

    public GridLayoutManager(int spanCount) {
        super(VERTICAL);
        this.spanCount = spanCount;
    }

    public GridLayoutManager(Context context, int spanCount) {
        this(spanCount);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        if (rv != null) rv.requestLayout();
    }

    /** Obfuscated name of setSpanCount. */
    public void D1(int spanCount) {
        setSpanCount(spanCount);
    }

    public int getSpanCount() {
        return spanCount;
    }

    @Override
    int span() {
        return spanCount;
    }
}
