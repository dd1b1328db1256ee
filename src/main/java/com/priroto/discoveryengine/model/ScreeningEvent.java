/*
 * Gson model for a screening that extends Thing. It adds a duration, a language, a title and the
 * presented movie.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScreeningEvent extends Thing{

    /**
     * A primitive int, so a missing "duration" key reads as 0 and cannot be told apart from a real
     * zero.
     */
    @Expose
    @SerializedName("duration")
    private int duration;
    /**
     * The JSON key is "workPresented"; the Java field and its accessors use the name movie.
     */
    @Expose
    @SerializedName("workPresented")
    private Movie movie;
    @Expose
    @SerializedName("inLanguage")
    private String inLanguage;
    @Expose
    @SerializedName("title")
    private String title;

    public int getDuration() {
        return duration;
    }

    public String getInLanguage() {
        return inLanguage;
    }

    public Movie getMovie() {
        return movie;
    }

    public String getTitle() {
        return title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInLanguage(String inLanguage) {
        this.inLanguage = inLanguage;
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
