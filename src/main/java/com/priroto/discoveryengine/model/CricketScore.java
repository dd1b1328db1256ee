/*
 * A read-only Gson model of two Expose strings, score and overs, kept as text as the JSON gives
 * them.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One innings score of a competitor, with its overs.
 */
public class CricketScore {
    @Expose
    @SerializedName("score")
    private String score;

    @Expose
    @SerializedName("overs")
    private String overs;

    public String getScore() {
        return score;
    }

    public String getOvers() {
        return overs;
    }
}
