package app.data;

import java.util.ArrayList;

/**
 * The live player's queue: the list the channel was picked from (app.model.LiveStream elements)
 * and the picked index. Every screen that opens PlayerLiveActivity fills both first.
 */
public final class LiveQueue {
    public static ArrayList streams = new ArrayList<>();
    public static int position;

    private LiveQueue() {
    }
}
