// Stand-in for RecyclerView.Adapter<ViewHolder> under its renamed name: the base of the app's list adapters.
// Subclasses create holders in onCreateViewHolder(RecyclerView, int); the renamed notify calls all rebind the list.
package app.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter extends RecyclerView.Adapter<PositionProvider> {

    public abstract PositionProvider onCreateViewHolder(RecyclerView parent, int viewType);

    @Override
    public PositionProvider onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }

    /** Renamed notifyDataSetChanged(). */
    public void d() {
        notifyDataSetChanged();
    }

    /** Renamed notifyDataSetChanged(). */
    public void notifyChanged() {
        notifyDataSetChanged();
    }

    /** Renamed notifyDataSetChanged(). */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Renamed notifyDataSetChanged(). */
    public void reset() {
        notifyDataSetChanged();
    }

    /** A whole page was appended (position = last index): rebind everything. */
    public void notifyInserted(int position) {
        notifyDataSetChanged();
    }

    /** A whole page was appended (position = last index): rebind everything. */
    public void onItemsAdded(int position) {
        notifyDataSetChanged();
    }

    /** A whole page was appended (position = last index): rebind everything. */
    public void refreshFrom(int position) {
        notifyDataSetChanged();
    }
}
