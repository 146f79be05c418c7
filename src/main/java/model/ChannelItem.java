package model;

/**
 * A card with poster, rating, duration and category (episode rows and home cards).
 */
public final class ChannelItem {
    public String image;
    public String title;
    public String rating;
    public String duration;
    public String category;

    public ChannelItem(String title, String image, String rating, String duration, String category) {
        this.title = title;
        this.image = image;
        this.rating = rating;
        this.duration = duration;
        this.category = category;
    }
}
