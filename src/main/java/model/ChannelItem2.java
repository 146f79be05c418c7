/*
 * A plain holder whose duplicated fields match only at construction; assigning name or icon later
 * leaves title or imageUrl unchanged.
 */
package model;

/**
 * A movie card. title = name and imageUrl = icon.
 */
public final class ChannelItem2 {
    public String id;
    public String name;
    public String title;
    public String icon;
    public String imageUrl;
    public String rating;

    public ChannelItem2(String id, String name, String icon, String rating) {
        this.id = id;
        this.name = name;
        this.title = name;
        this.icon = icon;
        this.imageUrl = icon;
        this.rating = rating;
    }
}
