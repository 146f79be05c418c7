package model;

import app.model.LiveStream;

/**
 * A live channel tile: title is the name and image the logo.
 */
public final class StreamItem extends LiveStream {
    public String image;
    public String title;

    public StreamItem(String streamId, String name, String image, String url, String categoryId) {
        super(streamId, name, url, categoryId);
        this.image = image;
        this.title = name;
    }
}
