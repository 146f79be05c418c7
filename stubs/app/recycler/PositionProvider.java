// Stand-in for RecyclerView.ViewHolder under its renamed name: the base of the app's view holders.
// getItemPosition() is the renamed getAdapterPosition().
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PositionProvider extends RecyclerView.ViewHolder {

    public PositionProvider(View itemView) {
        super(itemView);
    }

    public final int getItemPosition() {
        return getAdapterPosition();
    }
}
