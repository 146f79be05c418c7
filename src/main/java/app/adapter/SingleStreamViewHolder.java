package app.adapter;

import android.view.View;
import android.widget.TextView;

import app.recycler.PositionProvider;
import bravovik.lite.R;

/**
 * A saved single stream row (row_single_stream): title and URL.
 */
public final class SingleStreamViewHolder extends PositionProvider {
    public final TextView titleView;
    public final TextView urlView;

    public SingleStreamViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.single_stream_title);
        urlView = itemView.findViewById(R.id.single_stream_url);
    }
}
