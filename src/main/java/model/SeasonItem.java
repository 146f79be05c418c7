package model;

/**
 * A season: title is its name, number and seasonNumber its number.
 */
public final class SeasonItem {
    public String title;
    public String number;
    public String seasonNumber;

    public SeasonItem(String name, String seasonNumber) {
        this.title = name;
        this.number = seasonNumber;
        this.seasonNumber = seasonNumber;
    }
}
