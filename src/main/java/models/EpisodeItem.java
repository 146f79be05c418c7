/*
 * Holds one episode's values as strings, all passed to the constructor in field order.
 */
package models;

/**
 * An episode of a series.
 */
public final class EpisodeItem {
    public String id;
    public String title;
    public String containerExtension;
    public String season;
    public String plot;
    public String duration;
    public String rating;
    public String movieImage;

    /**
     * Each argument is stored as given, with no null or empty check, so a null argument leaves a
     * null field.
     */
    public EpisodeItem(String id, String title, String containerExtension, String season, String plot,
                       String duration, String rating, String movieImage) {
        this.id = id;
        this.title = title;
        this.containerExtension = containerExtension;
        this.season = season;
        this.plot = plot;
        this.duration = duration;
        this.rating = rating;
        this.movieImage = movieImage;
    }
}
