/*
 * Serves long presses for several adapters with one class. The type set at construction chooses
 * how the stored adapter and holder are cast. It also chooses the ActivityData code (4, 5 or 6)
 * that is passed, together with them, to a new ConsentHandler built on the adapter's context.
 * DownloadAdapter uses type 0. The type must match the adapter and holder classes given; otherwise
 * the cast throws ClassCastException.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.view.View;
import components.ConsentHandler;
import data.ActivityData;

public final class ItemLongClickListener implements View.OnLongClickListener {

    // Selects which adapter and holder pair this listener serves.
    public final int type;
    public final RecyclerView.Adapter owner;
    public final RecyclerView.ViewHolder holder;

    public ItemLongClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int i) {
        this.type = i;
        this.owner = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = this.type;
        RecyclerView.ViewHolder viewHolder = this.holder;
        RecyclerView.Adapter adapter = this.owner;
        switch (i) {
            case 0:
                DownloadAdapter downloadAdapter = (DownloadAdapter) adapter;
                DownloadViewHolder downloadHolder = (DownloadViewHolder) viewHolder;
                new ConsentHandler(downloadAdapter.context, new ActivityData(downloadAdapter, 4, downloadHolder));
                // Returning true consumes the long press, so the tile's click does not fire too.
                return true;
            case 1:
                FavouriteAdapter contextHolder = (FavouriteAdapter) adapter;
                ChannelHolder channelHolder = (ChannelHolder) viewHolder;
                new ConsentHandler((Context) contextHolder.context, new ActivityData(contextHolder, 5, channelHolder));
                return true;
            // Every type other than 0 and 1, including negative values, takes this branch and
            // expects a FavouriteAdapter with an EpisodeHolder.
            default:
                FavouriteAdapter contextHolder2 = (FavouriteAdapter) adapter;
                EpisodeHolder episodeHolder = (EpisodeHolder) viewHolder;
                new ConsentHandler((Context) contextHolder2.context, new ActivityData(contextHolder2, 6, episodeHolder));
                return true;
        }
    }
}
