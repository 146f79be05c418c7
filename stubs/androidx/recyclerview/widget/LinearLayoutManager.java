// Stand-in for AndroidX LinearLayoutManager: tells the stand-in RecyclerView to lay its items out in one column
// (VERTICAL) or one row (HORIZONTAL). Reverse layout is not supported (no caller asks for it).
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    @Override
    int orientation() {
        return orientation;
    }

    /** Position of the last item whose view is at least partly inside the list's visible area, or NO_POSITION. */
    public int findLastVisibleItemPosition() {
        return rv == null ? RecyclerView.NO_POSITION : rv.lastVisible();
    }
}
