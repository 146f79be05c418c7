/*
 * Finds the cover, name and clickable container of a series row once. It hides the rating badge of
 * the shared row_poster layout, so only cover and name show.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import bravovik.lite.R;

/**
 * A favourite series row of app.adapter.FavouriteAdapter (row_poster: cover and name).
 */
public final class EpisodeHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final ImageView imageView;
    public final TextView titleView;

    public EpisodeHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.poster_click);
        imageView = itemView.findViewById(R.id.iv_poster);
        titleView = itemView.findViewById(R.id.tv_poster_title);
        itemView.findViewById(R.id.rating_badge).setVisibility(View.GONE);
    }
}
