/*
 * Holds the name and type text views of one saved account tile; both are found once in the
 * constructor and stay fixed for the holder's lifetime.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import bravovik.lite.R;

/**
 * A saved account tile (row_user): name and type.
 */
public final class UserViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView typeView;

    public UserViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.user_name);
        typeView = itemView.findViewById(R.id.user_type);
    }
}
