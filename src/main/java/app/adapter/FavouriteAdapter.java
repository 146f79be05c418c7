/*
 * Shows a mixed list whose row type is decided by each element's runtime class. StreamItem gives
 * type 0, shown as a channel with a logo; anything else gives type 1, cast to EpisodeInfo and
 * shown with a cover. Both types inflate row_poster, and binding branches on the holder class to
 * match the type chosen earlier. A long press passes the adapter, the row and a type to
 * ItemLongClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import utils.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.adapter.ChannelHolder;
import app.adapter.EpisodeHolder;
import app.adapter.ItemLongClickListener;
import bravovik.lite.R;
import model.EpisodeInfo;
import model.StreamItem;

/**
 * Favourite rows: model.StreamItem of fav_live (ChannelHolder) and model.EpisodeInfo of fav_series (EpisodeHolder).
 * A long press asks to remove the row (ItemLongClickListener types 1 / 2 → ActivityData roles 5 / 6).
 */
public final class FavouriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List items;
    /**
     * Held as Object and cast to Context for each Picasso call.
     */
    public final Object context;

    public FavouriteAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not a StreamItem takes type 1 and is then cast to EpisodeInfo when
        // bound.
        return items.get(position) instanceof StreamItem ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new ChannelHolder(ViewUtils.inflate(parent, R.layout.row_poster, parent, false))
                : new EpisodeHolder(ViewUtils.inflate(parent, R.layout.row_poster, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof ChannelHolder) {
            ChannelHolder row = (ChannelHolder) holder;
            row.titleView.setText(((StreamItem) item).name);
            // An empty image becomes "null", because Picasso rejects an empty path. A null image
            // field would throw here at isEmpty().
            Picasso.with((Context) context).load(((StreamItem) item).image.isEmpty() ? "null" : ((StreamItem) item).image)
                    .placeholder(R.drawable.ic_channel_default).into(row.imageView);
            // Type 1 marks a channel row and type 2 a series row for the long-press handler.
            row.container.setOnLongClickListener(new ItemLongClickListener(this, row, 1));
        } else {
            EpisodeHolder row = (EpisodeHolder) holder;
            row.titleView.setText(((EpisodeInfo) item).name);
            Picasso.with((Context) context).load(((EpisodeInfo) item).cover.isEmpty() ? "null" : ((EpisodeInfo) item).cover)
                    .placeholder(R.color.poster_placeholder).into(row.imageView);
            row.container.setOnLongClickListener(new ItemLongClickListener(this, row, 2));
        }
    }
}
