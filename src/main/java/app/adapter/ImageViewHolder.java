/*
 * Caches an image row's thumbnail and its image_click view; the field named divider holds that
 * clickable view.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import androidx.nemosofts.view.RoundedImageView;
import bravovik.lite.R;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
    public final RoundedImageView thumbnail;

    public ImageViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.iv_image_thumb);
        divider = itemView.findViewById(R.id.image_click);
    }
}
