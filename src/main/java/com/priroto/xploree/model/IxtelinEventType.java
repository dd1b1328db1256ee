/*
 * Recursive Gson node of the event tree. Each node carries a $match_value string, an optional
 * $match_field, child nodes under values, a single else node of the same type, an optional
 * IxtelinEvent and a $end flag. The class only holds data; walking or matching the tree is left to
 * callers.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IxtelinEventType {


    /**
     * The else key maps to one node of this same type, so the tree can branch through both values
     * and else.
     */
    @Expose
    @SerializedName("else")
    private IxtelinEventType dynamicEvent;
    /**
     * Boxed Boolean, so it reads null rather than false when $end is absent.
     */
    @Expose
    @SerializedName("$end")
    private Boolean end;
    @Expose
    @SerializedName("$event")
    private IxtelinEvent event;
    @Expose
    @SerializedName("values")
    private ArrayList<IxtelinEventType> eventTypeArrayList = null;
    @Expose
    @SerializedName("$match_value")
    private String eventType;
    @Expose
    @SerializedName("$match_field")
    private String fieldName;

    public IxtelinEventType getDynamicEvent() {
        return dynamicEvent;
    }

    public Boolean getEnd() {
        return end;
    }

    public IxtelinEvent getEvent() {
        return event;
    }

    public String getEventType() {
        return eventType;
    }

    public ArrayList<IxtelinEventType> getEventTypeArrayList() {
        return eventTypeArrayList;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setDynamicEvent(IxtelinEventType dynamicEvent) {
        this.dynamicEvent = dynamicEvent;
    }

    public void setEnd(Boolean end) {
        this.end = end;
    }

    public void setEvent(IxtelinEvent event) {
        this.event = event;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventTypeArrayList(ArrayList<IxtelinEventType> eventTypeArrayList) {
        this.eventTypeArrayList = eventTypeArrayList;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
