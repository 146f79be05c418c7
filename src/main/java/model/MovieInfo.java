/*
 * Holds the detail text for one title; both constructors end in the eleven-argument one, which
 * also copies movieImage into cover.
 */
package model;

/**
 * Details of a series (8 values) or of a movie (11 values). cover and movieImage hold the same
 * image.
 */
public final class MovieInfo {
    public String name;
    public String cover;
    public String plot;
    public String director;
    public String genre;
    public String releaseDate;
    public String rating;
    public String youtubeTrailer;
    public String tmdbId;
    public String movieImage;
    public String runtime;
    public String cast;

    public MovieInfo(String name, String cover, String plot, String director, String genre, String releaseDate,
                     String rating, String youtubeTrailer) {
        // The eight-value form passes empty strings for tmdbId, runtime and cast, puts its cover
        // into movieImage, and reorders plot, director, genre and rating into the long form's
        // positions.
        this("", name, cover, releaseDate, "", youtubeTrailer, director, "", plot, genre, rating);
    }

    public MovieInfo(String tmdbId, String name, String movieImage, String releaseDate, String runtime,
                     String youtubeTrailer, String director, String cast, String plot, String genre, String rating) {
        this.tmdbId = tmdbId;
        this.name = name;
        this.movieImage = movieImage;
        // cover is copied once, so changing movieImage later leaves cover holding the old image.
        this.cover = movieImage;
        this.releaseDate = releaseDate;
        this.runtime = runtime;
        this.youtubeTrailer = youtubeTrailer;
        this.director = director;
        this.cast = cast;
        this.plot = plot;
        this.genre = genre;
        this.rating = rating;
    }
}
