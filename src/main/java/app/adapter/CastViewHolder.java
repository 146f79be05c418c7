/*
 * Finds the cast row's photo, name and clickable container once when the holder is created. The
 * adapter can then bind and attach its listener without looking the views up again.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import bravovik.lite.R;

/**
 * A cast member row of the movie details (row_cast): photo and name.
 */
public final class CastViewHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final ImageView photoView;
    public final TextView nameView;

    public CastViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.cast_row);
        photoView = itemView.findViewById(R.id.iv_cast_photo);
        nameView = itemView.findViewById(R.id.tv_cast_name);
    }
}
