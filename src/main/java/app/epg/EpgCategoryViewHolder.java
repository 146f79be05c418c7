/*
 * Keeps the image, title, row container and selection indicator of one EPG category row, each
 * found by id once when the holder is created, so that binding only sets their content and state.
 */
package app.epg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bravovik.lite.R;

/**
 * The EPG category row (row_epg_category) of MultiTypeAdapter mode 2: image, title and the
 * "selected" indicator.
 */
public final class EpgCategoryViewHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;
    public final TextView titleView;
    public final View container;
    public final View indicator;

    public EpgCategoryViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv_epg_category);
        titleView = itemView.findViewById(R.id.tv_epg_category);
        // This is a lookup by id inside itemView, which also matches itemView itself when the root
        // carries that id.
        container = itemView.findViewById(R.id.epg_category_row);
        indicator = itemView.findViewById(R.id.epg_category_indicator);
    }
}
