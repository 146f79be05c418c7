/*
 * Caches the four views of a row_poster tile. DownloadAdapter puts the title in subtitleView
 * (tv_poster_title), hides titleView (tv_poster_rating), sizes the thumbnail and attaches its
 * listeners to container.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;
import bravovik.lite.R;

public final class DownloadViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final View container;
    public final RoundedImageView thumbnail;

    public DownloadViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.poster_click);
        thumbnail = itemView.findViewById(R.id.iv_poster);
        titleView = itemView.findViewById(R.id.tv_poster_rating);
        subtitleView = itemView.findViewById(R.id.tv_poster_title);
    }
}
