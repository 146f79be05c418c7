package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;

/**
 * Single-title holder. Its titleView uses the ID that LinearTitleViewHolder assigns to
 * subtitleView.
 */
public final class LinearViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
    public final LinearLayout container;
    public final TextView titleView;
    public final RoundedImageView thumbnail;

    public LinearViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(2131427910);
        divider = itemView.findViewById(2131427671);
        thumbnail = itemView.findViewById(2131427814);
        titleView = itemView.findViewById(2131428368);
    }
}
