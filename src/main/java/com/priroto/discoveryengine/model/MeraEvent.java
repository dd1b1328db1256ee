/*
 * Adds a venue name and start and end dates to the inherited Thing fields, filled by Gson from
 * "venueName", "startDate" and "endDate".
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents Thing MeraEvent.
 */
public class MeraEvent extends Thing {
    @Expose
    @SerializedName("venueName")
    private String venueName;
    /**
     * Both dates stay as the strings received; nothing here parses them or checks that the start
     * comes before the end.
     */
    @Expose
    @SerializedName("startDate")
    private String startDate;
    @Expose
    @SerializedName("endDate")
    private String endDate;

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getVenueName() {
        return venueName;
    }

    @SuppressWarnings("unused")
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @SuppressWarnings("unused")
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @SuppressWarnings("unused")
    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }
}
