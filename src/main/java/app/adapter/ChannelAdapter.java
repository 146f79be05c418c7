/*
 * Shows category names in a list where one row, selectedPosition, is drawn highlighted. Moving the
 * selection resets the highlight and rebinds every row. A tap passes the row's CategoryItem, not
 * its index, to ActionClickListener case 5.
 */
package app.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import app.handlers.ActionClickListener;
import bravovik.lite.R;
import model.CategoryItem;

/**
 * The left-hand category list of the list screens. A row shows the category name; a tap goes to
 * listener.onPageSelected(index) through ActionClickListener case 5. The selected row is highlighted.
 */
public final class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public final List items;
    public final ItemClickListener listener;
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    public int selectedPosition = 0;

    public ChannelAdapter(Activity activity, ArrayList items, ItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    /** Moves the highlight to position and rebinds the rows. */
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinding every row clears the old highlight as well as drawing the new one.
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the layout's
        // root must be a TextView because bind casts itemView to one.
        return new RecyclerView.ViewHolder(ViewUtils.inflate(parent, R.layout.row_live_category, parent, false)) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryItem item = (CategoryItem) items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(item.name);
        boolean selected = position == selectedPosition;
        row.setTextColor(activity.getColor(selected ? R.color.option_selected : R.color.w100));
        // Resource 0 removes the background from a recycled row that was highlighted before.
        row.setBackgroundResource(selected ? R.color.dialog_bg : 0);
        row.setOnClickListener(new ActionClickListener(this, 5, item));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
