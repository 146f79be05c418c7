/*
 * Holds the container, subtitle, duration and title views of a detail row; the constructor only
 * passes the row view to the base class and leaves all four public fields null.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DetailViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public TextView subtitleView;
    public TextView durationView;
    public TextView titleView;

    public DetailViewHolder(View itemView) {
        super(itemView);
    }
}
