/*
 * Binds a list of DownloadEntry items to poster tiles in a RecyclerView. The constructor computes
 * one tile size for the activity and reads its orientation. onBindViewHolder fills each
 * DownloadViewHolder that onCreateViewHolder inflated from row_poster: it sets the title, fixes
 * the tile size, starts a Picasso image load and attaches a long-press listener of type 0 and a
 * click listener with action 7. Both listeners carry this adapter and the holder back to their own
 * code.
 */
package app.adapter;


import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.TaskCallback;
import app.handlers.ActionClickListener;

import utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import utils.DeviceUtils;
import model.DownloadEntry;
import database.DatabaseHelper;
import bravovik.lite.R;
import bravovik.lite.activity.DownloadActivity;

public final class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final TaskCallback callback;
    public final List items;
    public final DatabaseHelper imageHelper;
    public final int imageWidth;
    public final int imageHeight;
    public final Boolean landscape;

    public DownloadAdapter(DownloadActivity downloadActivity, ArrayList arrayList, TaskCallback callback) {
        this.context = downloadActivity;
        this.items = arrayList;
        this.callback = callback;
        this.imageHelper = new DatabaseHelper(downloadActivity);
        // Tile width comes from DeviceUtils with the argument 6 and is shared by every row.
        this.imageWidth = DeviceUtils.calculateColumnWidth(downloadActivity, 6);
        // Height is 1.15 times the width, truncated to int; for example, a width of 150 gives
        // 172.5, stored as 172.
        this.imageHeight = (int) (this.imageWidth * 1.15);
        this.landscape = DeviceUtils.isLandscape(downloadActivity);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so a given entry's id changes whenever items before it are
        // added or removed.
        return (long) i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DownloadViewHolder viewHolder2 = (DownloadViewHolder) viewHolder;
        Boolean bool = this.landscape;
        // The entry title goes into subtitleView (tv_poster_title), and the rating view titleView
        // is hidden, so download tiles show no rating.
        viewHolder2.subtitleView.setText(((DownloadEntry) this.items.get(i)).title);
        viewHolder2.titleView.setVisibility(View.GONE);
        viewHolder2.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail and the click container both get the same fixed size, so every tile has
        // the same dimensions whatever the image's shape.
        viewHolder2.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(this.imageWidth, this.imageHeight));
        viewHolder2.container.setLayoutParams(new RelativeLayout.LayoutParams(this.imageWidth, this.imageHeight));

        try {
            // An empty imageUrl is replaced by the literal string "null", so Picasso is never
            // handed an empty path and the placeholder colour fills the tile.
            RequestCreator request = Picasso.with(context).load(((DownloadEntry) this.items.get(i)).imageUrl.isEmpty() ? "null" : ((DownloadEntry) this.items.get(i)).imageUrl);
            // In landscape the image is decoded at the tile size; otherwise a fixed 250 by 350 is
            // used.
            request.resize(Boolean.TRUE.equals(bool) ? this.imageWidth : 250,
                    Boolean.TRUE.equals(bool) ? this.imageHeight : 350);
            request.centerCrop();
            request.placeholder(R.color.poster_placeholder);
            request.into(viewHolder2.thumbnail, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Type 0 makes ItemLongClickListener cast the owner back to DownloadAdapter and the holder
        // to DownloadViewHolder.
        viewHolder2.container.setOnLongClickListener(new ItemLongClickListener(this, viewHolder2, 0));
        viewHolder2.container.setOnClickListener(new ActionClickListener(this, 7, viewHolder2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        return new DownloadViewHolder(ViewUtils.inflate(recyclerView, R.layout.row_poster, recyclerView, false));
    }
}
