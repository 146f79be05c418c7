package data;

import android.content.Context;

import java.io.File;

import app.adapter.DownloadAdapter;
import bravovik.lite.activity.DownloadActivity;
import app.ui.listeners.HostActivity;
import database.DatabaseHelper;
import model.DownloadEntry;
import model.EpisodeInfo;
import model.StreamItem;
import androidx.recyclerview.widget.RecyclerView;
import app.adapter.FavouriteAdapter;

/**
 * Callback and data holder, switched on the role: 2 the cast list of DetailsMovieActivity (activity, items =
 * the cast), 3 the player list of SelectPlayerActivity, 4 remove a download (DownloadAdapter, its
 * DownloadViewHolder), 5 remove a favourite channel and 6 a favourite series (FavouriteAdapter, its row holder).
 * onConfirm() is the "Remove" of the ConsentHandler dialog.
 */
public class ActivityData implements HostActivity {

    public final int role;
    public final Object activity;
    public final Object items;

    public ActivityData(Object activity, int role, Object items) {
        this.role = role;
        this.activity = activity;
        this.items = items;
    }

    public void onConfirm() {
        switch (role) {
            case 4: {
                int position = ((RecyclerView.ViewHolder) items).getAdapterPosition();
                DownloadAdapter adapter = (DownloadAdapter) activity;
                DownloadEntry entry = (DownloadEntry) adapter.items.get(position);
                new File(entry.url).delete();
                DatabaseHelper db = new DatabaseHelper(adapter.context);
                db.removeDownload(entry.url);
                db.close();
                adapter.items.remove(position);
                adapter.notifyDataSetChanged();
                ((DownloadActivity) adapter.context).showEmpty();
                return;
            }
            case 5:
            case 6: {
                int position = ((RecyclerView.ViewHolder) items).getAdapterPosition();
                FavouriteAdapter adapter = (FavouriteAdapter) activity;
                Object row = adapter.items.get(position);
                DatabaseHelper db = new DatabaseHelper((Context) adapter.context);
                if (role == 5) {
                    db.database.delete("fav_live", "stream_id=?", new String[]{((StreamItem) row).streamId});
                } else {
                    db.database.delete("fav_series", "series_id=?", new String[]{((EpisodeInfo) row).id});
                }
                db.close();
                adapter.items.remove(position);
                adapter.notifyDataSetChanged();
                return;
            }
            default:
        }
    }
}
