package app.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A numbered channel card (row_card_channel_portrait, MultiTypeAdapter mode 3). MultiTypeAdapter assigns the views after construction.
 */
public final class ChannelCardViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public View container;
    public TextView numberView;
    public TextView titleView;

    public ChannelCardViewHolder(View itemView) {
        super(itemView);
    }
}
