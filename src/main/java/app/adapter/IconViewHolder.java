/*
 * Looks up the title, left icon, right icon and row container of an icon row once per holder, so
 * that binding code can set them without calling findViewById again.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import bravovik.lite.R;

public final class IconViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final RelativeLayout container;

    public IconViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_icon_title);
        container = itemView.findViewById(R.id.icon_row);
        leftIcon = itemView.findViewById(R.id.iv_icon_left);
        rightIcon = itemView.findViewById(R.id.iv_icon_right);
    }
}
