/*
 * Looks up a season row's title text and its container layout once per holder, so that binding
 * code can set the text and attach listeners without further lookups.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import bravovik.lite.R;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final RelativeLayout container;

    public TitleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_season_title);
        container = itemView.findViewById(R.id.season_row);
    }
}
