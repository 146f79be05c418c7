/*
 * Holds the title and URL text views of one saved single stream row, found once in the constructor
 * so that binding code can set them without searching the row again.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import bravovik.lite.R;

/**
 * A saved single stream row (row_single_stream): title and URL.
 */
public final class SingleStreamViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView urlView;

    public SingleStreamViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.single_stream_title);
        urlView = itemView.findViewById(R.id.single_stream_url);
    }
}
