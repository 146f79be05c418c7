/*
 * Binds a list of StreamItem entries to tiles. onCreateViewHolder inflates row_live_tile into a
 * Tile that looks up its logo and name views once. onBindViewHolder fills those views and attaches
 * the tap handler. The list is kept by reference, so the caller's later changes show after a
 * notify call.
 */
package app.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import utils.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PositionCallback;
import bravovik.lite.R;
import model.StreamItem;

/**
 * The channel grid of the live lists: a tile (logo and name) per model.StreamItem. A tap calls
 * callback.onItemSelected(position).
 */
public final class StreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public final List items;
    public final PositionCallback callback;

    public StreamAdapter(Activity activity, ArrayList items, PositionCallback callback) {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Tile(ViewUtils.inflate(parent, R.layout.row_live_tile, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Tile tile = (Tile) holder;
        // Every element must be a StreamItem; any other type fails here with a ClassCastException.
        StreamItem item = (StreamItem) items.get(position);
        tile.name.setText(item.name);
        // Picasso rejects an empty path, so the string "null" is loaded instead; that load fails
        // and leaves the default channel drawable in place.
        Picasso.with(activity).load(item.image.isEmpty() ? "null" : item.image).placeholder(R.drawable.ic_channel_default)
                .into(tile.logo);
        // Reads the position at tap time rather than the one bound here, so the callback still
        // gets the right index after rows move.
        tile.itemView.setOnClickListener(v -> callback.onItemSelected(tile.getAdapterPosition()));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /** A channel tile of row_live_tile. */
    public static final class Tile extends RecyclerView.ViewHolder {
        public final ImageView logo;
        public final TextView name;

        public Tile(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iv_live_logo);
            name = itemView.findViewById(R.id.tv_live_name);
        }
    }
}
