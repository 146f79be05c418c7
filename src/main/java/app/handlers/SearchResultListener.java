/*
 * Turns a tap in a search result list into a screen launch, using the element at the tapped
 * position in the shared items list. onItemClick opens series details and needs EpisodeInfo items.
 * onIndexChanged opens either a single-URL player or movie details, depending on the saved login
 * type, and needs ChannelItem2 items. onItemSelected hands the whole list to the live player
 * through the static LiveQueue fields. Which of these fires depends on the adapter this listener
 * is passed to.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import app.adapter.IndexCallback;
import app.adapter.OnItemClickListener;
import app.adapter.PositionCallback;
import app.callback.TaskCallback;
import app.data.LiveQueue;
import model.ChannelItem2;
import model.EpisodeInfo;
import bravovik.lite.activity.DetailsMovieActivity;
import bravovik.lite.activity.DetailsSeriesActivity;
import bravovik.lite.activity.PlayerLiveActivity;
import bravovik.lite.activity.PlayerSingleURLActivity;
import bravovik.lite.activity.SearchActivity;

public final class SearchResultListener implements IndexCallback, PositionCallback, OnItemClickListener {

    public final SearchActivity activity;
    /**
     * Raw list: each callback casts its element to the type it expects, so a list of the wrong
     * type throws ClassCastException on tap.
     */
    public final ArrayList items;

    public SearchResultListener(SearchActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onItemClick(int position) {
        Intent seriesIntent = new Intent(activity, DetailsSeriesActivity.class);
        seriesIntent.putExtra("series_id", ((EpisodeInfo) items.get(position)).id);
        seriesIntent.putExtra("series_name", ((EpisodeInfo) items.get(position)).name);
        seriesIntent.putExtra("series_rating", ((EpisodeInfo) items.get(position)).rating);
        seriesIntent.putExtra("series_cover", ((EpisodeInfo) items.get(position)).cover);
        activity.startActivity(seriesIntent);
    }

    @Override
    public final void onIndexChanged(int position) {
        new TaskCallback(activity, 27);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        // Only the exact value "playlist" takes the player path. A missing key defaults to "none"
        // and opens movie details.
        boolean isPlaylist = sharedPreferences.getString("login_type", "none").equals("playlist");
        if (isPlaylist) {
            Intent playerIntent = new Intent(activity, PlayerSingleURLActivity.class);
            playerIntent.putExtra("channel_title", ((ChannelItem2) items.get(position)).name);
            // In playlist mode the item's id is what gets sent as the channel URL.
            playerIntent.putExtra("channel_url", ((ChannelItem2) items.get(position)).id);
            activity.startActivity(playerIntent);
        } else {
            Intent movieIntent = new Intent(activity, DetailsMovieActivity.class);
            // The same element is read again for each extra. All four values come from the item at
            // that position.
            movieIntent.putExtra("stream_id", ((ChannelItem2) items.get(position)).id);
            movieIntent.putExtra("stream_name", ((ChannelItem2) items.get(position)).name);
            movieIntent.putExtra("stream_icon", ((ChannelItem2) items.get(position)).icon);
            movieIntent.putExtra("stream_rating", ((ChannelItem2) items.get(position)).rating);
            activity.startActivity(movieIntent);
        }
    }

    @Override
    public final void onItemSelected(int position) {
        Intent liveIntent = new Intent(activity, PlayerLiveActivity.class);
        // The live player reads the selected index and list from LiveQueue. Both are set
        // before startActivity, and any earlier list is replaced.
        LiveQueue.position = position;
        ArrayList channels = LiveQueue.streams;
        if (!channels.isEmpty()) {
            channels.clear();
        }
        channels.addAll(items);
        activity.startActivity(liveIntent);
    }
}
