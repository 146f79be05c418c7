package app.model;

/**
 * A saved single stream URL.
 */
public final class StreamUrlItem {
    public String title;
    public String url;

    public StreamUrlItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
