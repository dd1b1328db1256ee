/*
 * Gson root of the event tree: its values array holds the top-level IxtelinEventType nodes, and
 * $match_field is kept as a plain string.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IxtelinEventCategoryList {

    @Expose
    @SerializedName("values")
    private ArrayList<IxtelinEventType> eventCategories = null;
    @Expose
    @SerializedName("$match_field")
    private String matchField;

    /**
     * Returns null when the JSON had no values array, as in the empty object the loader falls back
     * to.
     */
    public ArrayList<IxtelinEventType> getEventCategoryList() {
        return eventCategories;
    }

    public void setEventCategories(ArrayList<IxtelinEventType> eventCategories) {
        this.eventCategories = eventCategories;
    }

    public String getMatchField() {
        return matchField;
    }

    public void setMatchField(String matchField) {
        this.matchField = matchField;
    }
}
