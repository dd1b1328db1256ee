/*
 * A read-only Gson model of an abbreviation and its value, both kept as strings.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One statistic of a player, such as runs or balls, by its abbreviation.
 */
public class Statistic {
    @Expose
    @SerializedName("abbreviation")
    private String abbreviation;

    /**
     * Kept as text, even for counts such as runs.
     */
    @Expose
    @SerializedName("value")
    private String value;

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getValue() {
        return value;
    }
}
