package model;

/**
 * A downloaded movie: url is the local file.
 */
public final class DownloadEntry {
    public String title;
    public String imageUrl;
    public String url;

    public DownloadEntry(String title, String imageUrl, String url) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.url = url;
    }
}
