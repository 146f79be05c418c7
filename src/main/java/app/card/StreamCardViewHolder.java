package app.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler.PositionProvider;

/**
 * A numbered category card (row_card_category, MultiTypeAdapter mode 4). MultiTypeAdapter assigns the views after construction.
 */
public final class StreamCardViewHolder extends PositionProvider {
    public ImageView imageView;
    public View container;
    public TextView numberView;
    public TextView titleView;

    public StreamCardViewHolder(View itemView) {
        super(itemView);
    }
}
