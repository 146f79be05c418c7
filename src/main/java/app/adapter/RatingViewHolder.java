/*
 * Looks up the thumbnail, title, duration, category text, rating bar and row container of a rating
 * row once per holder. The category view is stored as subtitleView, so binding code writes the
 * category through that field.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import bravovik.lite.R;

public final class RatingViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final TextView titleView;
    public final TextView durationView;
    public final TextView subtitleView;
    public final RatingBar ratingBar;
    public final RelativeLayout container;

    public RatingViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.iv_rating_thumb);
        titleView = itemView.findViewById(R.id.tv_rating_title);
        ratingBar = itemView.findViewById(R.id.rating_bar);
        durationView = itemView.findViewById(R.id.tv_rating_duration);
        subtitleView = itemView.findViewById(R.id.tv_rating_category);
        container = itemView.findViewById(R.id.rating_row);
    }
}
