package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holder for a single text and its container, both resolved once at construction.
 */
public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final RelativeLayout container;

    public TitleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(2131428385);
        container = itemView.findViewById(2131428168);
    }
}
