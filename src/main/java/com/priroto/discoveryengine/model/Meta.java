/*
 * Holds metadata read from JSON: a validThrough string, a date, a cache-control number and a list
 * of Targeting entries, all stored as received with no parsing.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Represents Metadata which includes validThrough, date, cache-control and targeting properties.
 */
public class Meta {
    @Expose
    @SerializedName("validThrough")
    private String validThrough;
    /**
     * Filled from the "date" key and exposed as getMetaDate.
     */
    @Expose
    @SerializedName("date")
    private String metaDate;
    @Expose
    @SerializedName("cache-control")
    private long cacheControl;
    /**
     * Null when the JSON has no "targeting" array.
     */
    @Expose
    @SerializedName("targeting")
    private List<Targeting> targeting;


    public long getCacheControl() {
        return cacheControl;
    }

    public String getMetaDate() {
        return metaDate;
    }

    public List<Targeting> getTargeting() {
        return targeting;
    }

    public String getValidThrough() {
        return validThrough;
    }

    @SuppressWarnings("unused")
    public void setCacheControl(long cacheControl) {
        this.cacheControl = cacheControl;
    }

    @SuppressWarnings("unused")
    public void setMetaDate(String metaDate) {
        this.metaDate = metaDate;
    }

    @SuppressWarnings("unused")
    public void setTargeting(List<Targeting> targeting) {
        this.targeting = targeting;
    }

    @SuppressWarnings("unused")
    public void setValidThrough(String validThrough) {
        this.validThrough = validThrough;
    }
}
