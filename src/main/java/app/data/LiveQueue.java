package app.data;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import bravovik.lite.activity.PlayerLiveActivity;

/**
 * The live player's queue: the list the channel was picked from (app.model.LiveStream elements)
 * and the picked index. Every screen that opens PlayerLiveActivity fills both first.
 */
public final class LiveQueue {
    public static ArrayList streams = new ArrayList<>();
    public static int position;

    private LiveQueue() {
    }

    /**
     * Makes list the queue, picks position and opens the live player.
     */
    public static void play(Activity activity, List list, int position) {
        streams.clear();
        streams.addAll(list);
        LiveQueue.position = position;
        activity.startActivity(new Intent(activity, PlayerLiveActivity.class));
    }
}
