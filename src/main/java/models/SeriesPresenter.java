package models;

/**
 * A poster of the movie home slider.
 */
public final class SeriesPresenter {
    public String posterImageUrl;

    public SeriesPresenter(String posterImageUrl) {
        this.posterImageUrl = posterImageUrl;
    }
}
