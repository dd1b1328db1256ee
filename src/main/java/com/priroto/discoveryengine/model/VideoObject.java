/*
 * Extends Thing with the duration, author and genre keys of a video entry and inherits every Thing
 * field, the provider fallbacks and the equality rules. author is itself a Thing, so it nests a
 * full entity; equals and hashCode ignore the three added fields.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoObject extends Thing {

    @Expose
    @SerializedName(value = "duration")
    private String duration;

    @Expose
    @SerializedName(value = "author")
    private Thing author;

    @Expose
    @SerializedName(value = "genre")
    private String genre;

    public Thing getAuthor() {
        return author;
    }

    public String getDuration() {
        return duration;
    }

    public String getGenre() {
        return genre;
    }

    public void setAuthor(Thing author) {
        this.author = author;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }
}
