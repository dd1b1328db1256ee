package com.priroto.xploree.model;

import com.google.gson.q.a;
import com.google.gson.q.c_2;

import java.util.ArrayList;

/**
 * Root of the event JSON: "values" holds the top-level categories, "$match_field" names the field
 * they match on.
 */
public class IxtelinEventCategoryList {

    @a
    @c_2("values")
    private ArrayList<IxtelinEventType> eventCategories = null;
    @a
    @c_2("$match_field")
    private String matchField;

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
