package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holder with a title, two icons and a container, all resolved once here rather than on each bind.
 */
public final class IconViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final RelativeLayout container;

    public IconViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(2131427806);
        container = itemView.findViewById(2131428159);
        leftIcon = itemView.findViewById(2131427805);
        rightIcon = itemView.findViewById(2131427813);
    }
}
