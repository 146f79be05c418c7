/*
 * A holder set wholly by the constructor; title and imageUrl copy name and cover only at that
 * moment.
 */
package model;

/**
 * A series card. title = name and imageUrl = cover.
 */
public final class EpisodeInfo {
    public String id;
    public String name;
    public String title;
    public String rating;
    public String cover;
    public String imageUrl;

    /**
     * The name comes before the id here, the reverse of ChannelItem2's constructor.
     */
    public EpisodeInfo(String name, String id, String rating, String cover) {
        this.id = id;
        this.name = name;
        this.title = name;
        this.rating = rating;
        this.cover = cover;
        this.imageUrl = cover;
    }
}
