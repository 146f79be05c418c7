/*
 * Holds the views of one settings-style row: a thumbnail shown only on the selected row, a title,
 * and the container that takes clicks and focus in MultiTypeAdapter mode 0.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bravovik.lite.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    public final ImageView thumbnail;
    public final TextView titleView;
    public final LinearLayout container;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        this.thumbnail = itemView.findViewById(R.id.imageSelect);
        this.titleView = itemView.findViewById(R.id.pinTitle);
        this.container = itemView.findViewById(R.id.lv_category);
    }
}
