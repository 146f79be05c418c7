package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;

/**
 * Holds the views of one download tile. The IDs are looked up once here so binding does not repeat
 * findViewById.
 */
public final class DownloadViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final View container;
    public final RoundedImageView thumbnail;

    public DownloadViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(2131427671);
        thumbnail = itemView.findViewById(2131427814);
        titleView = itemView.findViewById(2131428367);
        subtitleView = itemView.findViewById(2131428368);
    }
}
