// Stand-in for AndroidX RecyclerView: a plain ViewGroup that creates and binds a holder for every item of its
// adapter (no recycling), lays the item views out as a column, a row or a grid per its layout manager, rebinds
// them all on any adapter notification, and reports scrolling (scrollBy/scrollTo, drags and focus moves) to its
// scroll listeners. It does not animate.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {

    public static final long NO_ID = -1;
    public static final int NO_POSITION = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    Adapter adapter;
    LayoutManager layout;
    final ArrayList<ViewHolder> holders = new ArrayList<>();
    final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    int contentEnd, reportedLast = -2, reportedCount = -1;
    float lastX, lastY;
    boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        layout = layoutManager;
        if (layoutManager != null) layoutManager.rv = this;
        requestLayout();
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) adapter.observers.remove(this);
        removeAllViews();
        for (ViewHolder h : holders) h.position = NO_POSITION;
        holders.clear();
        adapter = newAdapter;
        if (newAdapter != null) newAdapter.observers.add(this);
        sync();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * The flag is ignored here. AndroidX keeps it so that adapter changes that cannot change the
     * list's size skip a full relayout.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * The animator is discarded here, whereas AndroidX stores it and runs it for item changes.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    // Creates a holder for each new position (or where the view type changed) and binds every position.
    void sync() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            removeViewAt(holders.size() - 1);
            holders.remove(holders.size() - 1).position = NO_POSITION;
        }
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder holder = i < holders.size() ? holders.get(i) : null;
            if (holder == null || holder.viewType != type) {
                ViewHolder created = adapter.onCreateViewHolder(this, type);
                created.viewType = type;
                if (holder != null) {
                    holder.position = NO_POSITION;
                    removeViewAt(i);
                    holders.set(i, created);
                } else {
                    holders.add(created);
                }
                addView(created.itemView, i);
                holder = created;
            }
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
        }
        requestLayout();
        invalidate();
    }

    boolean vertical() {
        return layout == null || layout.orientation() == VERTICAL;
    }

    int span() {
        return layout == null ? 1 : layout.span();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean v = vertical();
        int span = span();
        int crossSpec = v ? widthSpec : heightSpec;
        int crossPad = v ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int cell = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad) / span;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.getMode(crossSpec));
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int main = 0, cross = 0, line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int mw = lp.leftMargin + lp.rightMargin, mh = lp.topMargin + lp.bottomMargin;
            child.measure(getChildMeasureSpec(v ? cellSpec : free, mw, lp.width), getChildMeasureSpec(v ? free : cellSpec, mh, lp.height));
            line = Math.max(line, v ? child.getMeasuredHeight() + mh : child.getMeasuredWidth() + mw);
            cross = Math.max(cross, v ? child.getMeasuredWidth() + mw : child.getMeasuredHeight() + mh);
            if (i % span == span - 1 || i == getChildCount() - 1) {
                main += line;
                line = 0;
            }
        }
        int crossSize = (span > 1 ? cell * span : cross) + crossPad;
        if (v) {
            setMeasuredDimension(resolveSize(crossSize, widthSpec), resolveSize(main + getPaddingTop() + getPaddingBottom(), heightSpec));
        } else {
            setMeasuredDimension(resolveSize(main + getPaddingLeft() + getPaddingRight(), widthSpec), resolveSize(crossSize, heightSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean v = vertical();
        int span = span();
        int cell = (v ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom()) / span;
        int pos = v ? getPaddingTop() : getPaddingLeft();
        int n = getChildCount();
        for (int i = 0; i < n; i += span) {
            int line = 0;
            for (int j = i; j < Math.min(n, i + span); j++) {
                View child = getChildAt(j);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int x = (v ? getPaddingLeft() + (j - i) * cell : pos) + lp.leftMargin;
                int y = (v ? pos : getPaddingTop() + (j - i) * cell) + lp.topMargin;
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                line = Math.max(line, v ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }
            pos += line;
        }
        contentEnd = pos + (v ? getPaddingBottom() : getPaddingRight());
        scrollTo(getScrollX(), getScrollY()); // keeps the scroll inside the new content size
        // Like RecyclerView, report a zero scroll when the visible range or the item count changed.
        int last = lastVisible();
        if (last != reportedLast || n != reportedCount) {
            reportedLast = last;
            reportedCount = n;
            dispatchScrolled(0, 0);
        }
    }

    int lastVisible() {
        boolean v = vertical();
        int start = v ? getScrollY() : getScrollX();
        int end = start + (v ? getHeight() : getWidth());
        if (end == start) return NO_POSITION;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View c = getChildAt(i);
            if ((v ? c.getTop() : c.getLeft()) < end && (v ? c.getBottom() : c.getRight()) > start) return i;
        }
        return NO_POSITION;
    }

    /**
     * AndroidX RecyclerView ignores scrollTo and only logs a warning. This stub scrolls along its
     * axis, clamped to 0..contentEnd minus the visible size; for example, 1000 px of content in a
     * 400 px view allows 0..600.
     */
    @Override
    public void scrollTo(int x, int y) {
        int max = Math.max(0, contentEnd - (vertical() ? getHeight() : getWidth()));
        if (vertical()) {
            super.scrollTo(0, Math.max(0, Math.min(y, max)));
        } else {
            super.scrollTo(Math.max(0, Math.min(x, max)), 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        dispatchScrolled(l - oldl, t - oldt);
    }

    void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) listener.onScrolled(this, dx, dy);
    }

    // Keeps the focused item (D-pad moves) inside the visible area.
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (vertical()) {
            int sy = getScrollY(), h = getHeight();
            if (child.getTop() < sy) scrollTo(0, child.getTop());
            else if (child.getBottom() > sy + h) scrollTo(0, child.getBottom() - h);
        } else {
            int sx = getScrollX(), w = getWidth();
            if (child.getLeft() < sx) scrollTo(child.getLeft(), 0);
            else if (child.getRight() > sx + w) scrollTo(child.getRight() - w, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return drag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        drag(e);
        return true;
    }

    // A drag along the list's axis scrolls it; taps go through to the item views.
    boolean drag(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float d = vertical() ? lastY - y : lastX - x;
                if (!dragging && Math.abs(d) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragging = true;
                if (dragging) {
                    scrollBy(vertical() ? 0 : (int) d, vertical() ? (int) d : 0);
                    lastX = x;
                    lastY = y;
                }
                return dragging;
            default:
                boolean was = dragging;
                dragging = false;
                return was;
        }
    }

    /**
     * Children use plain MarginLayoutParams here. AndroidX uses its own RecyclerView.LayoutParams
     * subclass, which also ties each view to its holder.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return vertical() ? new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public long getItemId(int position) {
            return NO_ID;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Rebinds synchronously inside this call, whereas AndroidX only marks the data as changed
         * and rebinds on the next layout pass.
         */
        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(observers)) rv.sync();
        }

        /** Rebinds the whole list, as every notification does here. */
        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION, viewType;

        /**
         * There is no null check here; the AndroidX constructor throws IllegalArgumentException
         * for a null itemView.
         */
        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Returns the index from the last sync(), or NO_POSITION once the holder is dropped.
         * AndroidX can also return NO_POSITION while updates are pending, which cannot happen here
         * because every notification rebinds at once.
         */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView rv;

        int orientation() {
            return VERTICAL;
        }

        int span() {
            return 1;
        }

        public int getItemCount() {
            return rv == null || rv.adapter == null ? 0 : rv.adapter.getItemCount();
        }
    }

    /**
     * Only onScrolled exists here; the AndroidX class also has onScrollStateChanged.
     */
    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ItemAnimator {
    }
}
