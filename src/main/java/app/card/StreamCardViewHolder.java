package app.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A numbered category card (row_card_category, MultiTypeAdapter mode 4). MultiTypeAdapter assigns the views after construction.
 */
public final class StreamCardViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public View container;
    public TextView numberView;
    public TextView titleView;

    public StreamCardViewHolder(View itemView) {
        super(itemView);
    }
}
