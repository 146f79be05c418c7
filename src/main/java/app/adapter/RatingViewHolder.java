package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row holder with a thumbnail, three text views, a rating bar and a container. All are resolved
 * once here, so the inflated layout must contain each ID or the field is null.
 */
public final class RatingViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final TextView titleView;
    public final TextView durationView;
    public final TextView subtitleView;
    public final RatingBar ratingBar;
    public final RelativeLayout container;

    public RatingViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(2131427798);
        titleView = itemView.findViewById(2131428359);
        ratingBar = itemView.findViewById(2131428133);
        durationView = itemView.findViewById(2131428353);
        subtitleView = itemView.findViewById(2131428379);
        container = itemView.findViewById(2131428155);
    }
}
