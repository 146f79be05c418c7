/*
 * Binds poster tiles for a list of either ChannelItem2 (mode 0) or EpisodeInfo (mode 1), and every
 * override switches on that mode. The constructor called fixes the mode for the adapter's
 * lifetime. Both constructors read the "ui_card_title" preference and compute one tile size from
 * the orientation. onCreateViewHolder picks the holder class that onBindViewHolder later casts to,
 * so the mode, the holder class and the item class in the list must agree. Each bind sets title
 * visibility, a rating badge, the fixed tile size, a Picasso image and a click listener carrying
 * action code 10 or 14.
 */
package app.adapter;


import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.TaskCallback;
import app.handlers.ActionClickListener;

import utils.ViewUtils;

import java.util.List;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import utils.DeviceUtils;
import model.ChannelItem2;
import model.EpisodeInfo;
import bravovik.lite.R;

public final class StreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set to 0 by the IndexCallback constructor and 1 by the OnItemClickListener constructor; any
     * other value would take the default (mode 1) branches.
     */
    public final int mode;
    /**
     * Typed Object so that it can hold whichever of the two listener types the constructor
     * received.
     */
    public final Object callback;
    public final List items;
    public final Boolean landscape;
    /**
     * Read once at construction from "ui_card_title", defaulting to true, so a change to the
     * setting affects only adapters created afterwards.
     */
    public final Boolean showTitle;
    public final int imageWidth;
    public final int imageHeight;

    public StreamAdapter(AppCompatActivity appCompatActivity, List list, IndexCallback indexCallback) {
        this.mode = 0;
        this.items = list;
        this.callback = indexCallback;
        this.landscape = DeviceUtils.isLandscape(appCompatActivity);
        new TaskCallback(appCompatActivity, 27);
        SharedPreferences prefs = appCompatActivity.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE);
        prefs.edit();
        this.showTitle = prefs.getBoolean("ui_card_title", true);
        // The column count passed for sizing is 8 in landscape and 7 in portrait.
        this.imageWidth = DeviceUtils.calculateColumnWidth(appCompatActivity, Boolean.TRUE.equals(this.landscape) ? 8 : 7);
        // For example, a width of 100 gives a height of 115.
        this.imageHeight = (int) (this.imageWidth * 1.15);
    }

    @Override
    public final int getItemCount() {
        int i = this.mode;
        List list = this.items;
        switch (i) {
            case 0:
                return list.size();
            default:
                return list.size();
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (this.mode) {
            case 0:
                return (long) i;
            default:
                return (long) i;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int i2;
        int i3;
        String str;
        // Starts as 8, the value of View.GONE, and becomes 0 (View.VISIBLE) only when showTitle is
        // true.
        int i7 = 8;
        int i8 = this.mode;
        int i9 = this.imageHeight;
        int i10 = this.imageWidth;
        List list = this.items;
        Boolean bool = this.showTitle;
        Boolean bool2 = this.landscape;
        switch (i8) {
            case 0:
                LinearTitleViewHolder linearTitleViewHolder = (LinearTitleViewHolder) viewHolder;
                if (bool.booleanValue()) {
                    i7 = 0;
                }
                linearTitleViewHolder.subtitleView.setVisibility(i7);
                linearTitleViewHolder.subtitleView.setText(((ChannelItem2) list.get(i)).title);
                // The badge is hidden only when the rating is exactly "0"; "7.5" shows it with
                // that text, and an empty rating shows it with empty text.
                if (((ChannelItem2) list.get(i)).rating.isEmpty() || !((ChannelItem2) list.get(i)).rating.equals("0")) {
                    linearTitleViewHolder.titleView.setText(((ChannelItem2) list.get(i)).rating);
                    linearTitleViewHolder.container.setVisibility(View.VISIBLE);
                } else {
                    linearTitleViewHolder.container.setVisibility(View.GONE);
                }
                linearTitleViewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                linearTitleViewHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(i10, i9));
                // The click area gets the same size as the thumbnail, so the whole tile is
                // clickable.
                linearTitleViewHolder.divider.setLayoutParams(new RelativeLayout.LayoutParams(i10, i9));
                try {
                    // The request is built with the thumbnail's own context, and an empty URL
                    // becomes the literal "null" so Picasso never gets an empty path.
                    RequestCreator request = Picasso.with(linearTitleViewHolder.thumbnail.getContext()).load(((ChannelItem2) list.get(i)).imageUrl.isEmpty() ? "null" : ((ChannelItem2) list.get(i)).imageUrl);
                    // Landscape decodes at the tile size; portrait uses a fixed 200 by 300.
                    request.resize(Boolean.TRUE.equals(bool2) ? i10 : 200, Boolean.TRUE.equals(bool2) ? i9 : 300);
                    request.centerCrop();
                    request.placeholder(R.color.poster_placeholder);
                    request.into(linearTitleViewHolder.thumbnail, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Action code 10 tells ActionClickListener that the holder is a
                // LinearTitleViewHolder from a mode-0 adapter.
                linearTitleViewHolder.divider.setOnClickListener(new ActionClickListener(this, 10, linearTitleViewHolder));
                return;
            default:
                // Mode 1 applies the same rules to EpisodeInfo items, but works out the URL and
                // decode size before the try block.
                LinearCardViewHolder linearCardViewHolder = (LinearCardViewHolder) viewHolder;
                if (bool.booleanValue()) {
                    i7 = 0;
                }
                linearCardViewHolder.subtitleView.setVisibility(i7);
                linearCardViewHolder.subtitleView.setText(((EpisodeInfo) list.get(i)).title);
                if (((EpisodeInfo) list.get(i)).rating.isEmpty() || !((EpisodeInfo) list.get(i)).rating.equals("0")) {
                    linearCardViewHolder.titleView.setText(((EpisodeInfo) list.get(i)).rating);
                    linearCardViewHolder.container.setVisibility(View.VISIBLE);
                } else {
                    linearCardViewHolder.container.setVisibility(View.GONE);
                }
                linearCardViewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                linearCardViewHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(i10, i9));
                linearCardViewHolder.divider.setLayoutParams(new RelativeLayout.LayoutParams(i10, i9));
                if (((EpisodeInfo) list.get(i)).imageUrl.isEmpty()) {
                    str = "null";
                } else {
                    str = ((EpisodeInfo) list.get(i)).imageUrl;
                }
                if (Boolean.TRUE.equals(bool2)) {
                    i2 = i10;
                } else {
                    i2 = 200;
                }
                if (Boolean.TRUE.equals(bool2)) {
                    i3 = i9;
                } else {
                    i3 = 300;
                }
                try {
                    RequestCreator request = Picasso.with(linearCardViewHolder.thumbnail.getContext()).load(str);
                    request.resize(i2, i3);
                    request.centerCrop();
                    request.placeholder(R.color.poster_placeholder);
                    request.into(linearCardViewHolder.thumbnail, null);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Action code 14 marks a mode-1 tile whose holder is a LinearCardViewHolder.
                linearCardViewHolder.divider.setOnClickListener(new ActionClickListener(this, 14, linearCardViewHolder));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // The view type argument is ignored; only the mode decides the holder class, and both
        // holder classes inflate the same row_poster layout.
        switch (this.mode) {
            case 0:
                return new LinearTitleViewHolder(ViewUtils.inflate(recyclerView, R.layout.row_poster, recyclerView, false));
            default:
                return new LinearCardViewHolder(ViewUtils.inflate(recyclerView, R.layout.row_poster, recyclerView, false));
        }
    }

    /**
     * Identical to the first constructor except that it sets mode 1 and stores an
     * OnItemClickListener, so the list must hold EpisodeInfo items.
     */
    public StreamAdapter(AppCompatActivity appCompatActivity, List list, OnItemClickListener onItemClickListener) {
        this.mode = 1;
        this.items = list;
        this.callback = onItemClickListener;
        this.landscape = DeviceUtils.isLandscape(appCompatActivity);
        new TaskCallback(appCompatActivity, 27);
        SharedPreferences prefs = appCompatActivity.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE);
        prefs.edit();
        this.showTitle = prefs.getBoolean("ui_card_title", true);
        this.imageWidth = DeviceUtils.calculateColumnWidth(appCompatActivity, Boolean.TRUE.equals(this.landscape) ? 8 : 7);
        this.imageHeight = (int) (this.imageWidth * 1.15);
    }
}
