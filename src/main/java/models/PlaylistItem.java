package models;

/**
 * An M3U entry: tvg-name, tvg-logo, group-title and the stream URL.
 */
public final class PlaylistItem {
    public String name;
    public String logo;
    public String group;
    public String url;

    public PlaylistItem(String name, String logo, String group, String url) {
        this.name = name;
        this.logo = logo;
        this.group = group;
        this.url = url;
    }
}
