/*
 * Holds the device row used by RatedItemAdapter mode 0. Only the container is kept, because it is
 * the only view that gets a listener there.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bravovik.lite.R;

public final class LayoutViewHolder extends RecyclerView.ViewHolder {

    public final RelativeLayout container;

    public LayoutViewHolder(View itemView) {
        super(itemView);
        this.container = itemView.findViewById(R.id.Ly_device);
        final TextView txtDevice = itemView.findViewById(R.id.txtDeviceName);
    }
}
