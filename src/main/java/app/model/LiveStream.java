package app.model;

/**
 * A live channel of the player's queue. url is a playlist entry's own stream URL and is empty for
 * Xtream channels, which play by streamId.
 */
public class LiveStream {
    public String streamId;
    public String name;
    public String url;
    public String categoryId;

    public LiveStream(String streamId, String name, String url, String categoryId) {
        this.streamId = streamId;
        this.name = name;
        this.url = url;
        this.categoryId = categoryId;
    }
}
