/*
 * Holds a movie's @type, genre, content rating and AggregateRating as read from JSON; unlike
 * FoodEstablishment or Horoscope it does not extend Thing, so it declares its own @type field.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents Movie object.
 */
public class Movie {

    @Expose
    @SerializedName("@type")
    private String type;
    @Expose
    @SerializedName("genre")
    private String genre;
    @Expose
    @SerializedName("contentRating")
    private String contentRating;
    /**
     * Uses the same AggregateRating type as FoodEstablishment.
     */
    @Expose
    @SerializedName("aggregateRating")
    private AggregateRating aggregateRating;

    public AggregateRating getAggregateRating() {
        return aggregateRating;
    }

    public String getContentRating() {
        return contentRating;
    }


    public String getGenre() {
        return genre;
    }


    public String getType() {
        return type;
    }

    @SuppressWarnings("unused")
    public void setAggregateRating(AggregateRating aggregateRating) {
        this.aggregateRating = aggregateRating;
    }

    @SuppressWarnings("unused")
    public void setContentRating(String contentRating) {
        this.contentRating = contentRating;
    }

    @SuppressWarnings("unused")
    public void setGenre(String genre) {
        this.genre = genre;
    }


    public void setType(String type) {
        this.type = type;
    }

}
