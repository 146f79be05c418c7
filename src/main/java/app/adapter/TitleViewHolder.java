package app.adapter;

import recycler.PositionProvider;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holder for a single text and its container, both resolved once at construction.
 */
public final class TitleViewHolder extends PositionProvider {
    public final TextView titleView;
    public final RelativeLayout container;

    public TitleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(2131428385);
        container = itemView.findViewById(2131428168);
    }
}
