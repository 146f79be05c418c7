package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import androidx.nemosofts.view.RoundedImageView;

/**
 * Image-only holder. Its thumbnail and divider IDs differ from those used by the row holders.
 */
public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
    public final RoundedImageView thumbnail;

    public ImageViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(2131427825);
        divider = itemView.findViewById(2131427672);
    }
}
