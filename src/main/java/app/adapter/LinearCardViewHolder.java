package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;

/**
 * Uses the same view IDs as LinearTitleViewHolder. StreamAdapter casts by mode, so the two holders
 * are not interchangeable.
 */
public final class LinearCardViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
    public final LinearLayout container;
    public final TextView titleView;
    public final TextView subtitleView;
    public final RoundedImageView thumbnail;

    public LinearCardViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(2131427910);
        divider = itemView.findViewById(2131427671);
        thumbnail = itemView.findViewById(2131427814);
        titleView = itemView.findViewById(2131428367);
        subtitleView = itemView.findViewById(2131428368);
    }
}
