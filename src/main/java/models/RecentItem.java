/*
 * Four strings set once by the constructor, with id second after name; nulls are kept as given.
 */
package models;

/**
 * A recently opened series or movie.
 */
public final class RecentItem {
    public String name;
    public String id;
    public String cover;
    public String rating;

    public RecentItem(String name, String id, String cover, String rating) {
        this.name = name;
        this.id = id;
        this.cover = cover;
        this.rating = rating;
    }
}
