/*
 * Gson model for one event: an event_name detail plus a list of event_params details, both as
 * IxtelinEventDetail.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IxtelinEvent {


    @Expose
    @SerializedName("event_name")
    private IxtelinEventDetail eventName;
    /**
     * Stays null when the JSON has no event_params key, so callers must check before iterating.
     */
    @Expose
    @SerializedName("event_params")
    private ArrayList<IxtelinEventDetail> eventParams = null;

    public IxtelinEventDetail getEventName() {
        return eventName;
    }

    public void setEventName(IxtelinEventDetail eventName) {
        this.eventName = eventName;
    }

    public ArrayList<IxtelinEventDetail> getEventParams() {
        return eventParams;
    }

    public void setEventParams(ArrayList<IxtelinEventDetail> eventParams) {
        this.eventParams = eventParams;
    }
}
