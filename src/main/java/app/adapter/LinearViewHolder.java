/*
 * Caches a poster tile's views. Unlike the two similar holders, titleView here points at
 * tv_poster_title, and there is no separate rating text field; container still refers to the
 * rating badge.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;
import bravovik.lite.R;

public final class LinearViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
    public final LinearLayout container;
    public final TextView titleView;
    public final RoundedImageView thumbnail;

    public LinearViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.rating_badge);
        divider = itemView.findViewById(R.id.poster_click);
        thumbnail = itemView.findViewById(R.id.iv_poster);
        titleView = itemView.findViewById(R.id.tv_poster_title);
    }
}
