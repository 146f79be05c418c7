/*
 * Binds a list of StreamItem entries to poster rows. Each row shows the name, hides the holder's
 * container and loads the image through Picasso, with the default channel icon as placeholder.
 * Taps go through ActionClickListener case 9 back to the PositionCallback given at construction.
 * The fields are typed Object and cast on use, so items must be a List of StreamItem.
 */
package app.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import utils.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LinearViewHolder;
import app.adapter.PositionCallback;
import app.handlers.ActionClickListener;
import bravovik.lite.R;
import model.StreamItem;

/**
 * A grid of model.StreamItem posters (row_poster, LinearViewHolder): the live search results and
 * FilterActivity's channels. A tap is ActionClickListener case 9, which calls
 * ((PositionCallback) callback).onItemSelected(position).
 */
public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public final Object callback;
    public final Object items;

    public ItemAdapter(Activity activity, ArrayList items, PositionCallback callback) {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinearViewHolder(ViewUtils.inflate(parent, R.layout.row_poster, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LinearViewHolder holder = (LinearViewHolder) viewHolder;
        StreamItem item = (StreamItem) ((List) items).get(position);
        holder.titleView.setText(item.name);
        holder.container.setVisibility(View.GONE);
        // An empty image URL is swapped for the text "null" because Picasso rejects an empty path;
        // the placeholder shows meanwhile.
        Picasso.with(activity).load(item.image.isEmpty() ? "null" : item.image).placeholder(R.drawable.ic_channel_default)
                .into(holder.thumbnail);
        // The listener sits on holder.divider, not on itemView, and receives this adapter and the
        // holder rather than a fixed position.
        holder.divider.setOnClickListener(new ActionClickListener(this, 9, holder));
    }

    @Override
    public final int getItemCount() {
        return ((List) items).size();
    }
}
