package app.handlers;

import android.widget.Toast;

import java.util.ArrayList;

import helpers.ToastHelper;
import api.ApiClient;
import app.action.ActionHandler;
import app.data.LiveQueue;
import app.ui.listeners.OnEpisodeSelectListener;
import app.ui.listeners.Refresher;
import bravovik.lite.R;
import bravovik.lite.activity.CategoriesActivity;
import database.DatabaseHelper;
import model.StreamItem;
import utils.DeviceUtils;

/**
 * The item handler of CategoriesActivity's card grid: a tapped card goes through the AppHelper network gate
 * (activity.adapter), which opens the category: its channels (local DB) become the live player's queue.
 */
public final class CategoryAdapterFactory extends ActionHandler implements OnEpisodeSelectListener {

    public final CategoriesActivity screen;

    public CategoryAdapterFactory(CategoriesActivity activity) {
        super(30, activity);
        this.screen = activity;
    }

    @Override
    public void onItemSelected(int position) {
        screen.adapter.selectPosition(position);
    }

    /** A locked category (DeviceUtils.isLocked) opens once the parental PIN is accepted, as on the other live screens. */
    @Override
    public void onItemSelected2(int position) {
        StreamItem category = (StreamItem) screen.categories.get(position);
        if (DeviceUtils.isLocked(category.title)) {
            new ApiClient(screen, position, (Refresher) () -> open(category));
        } else {
            open(category);
        }
    }

    void open(StreamItem category) {
        DatabaseHelper db = new DatabaseHelper(screen);
        ArrayList channels = db.getStreams("live", category.streamId, 0, -1, false);
        db.close();
        if (channels.isEmpty()) {
            ToastHelper.show(screen, screen.getString(R.string.no_channel_found), Toast.LENGTH_SHORT);
            return;
        }
        LiveQueue.play(screen, channels, 0);
    }
}
