/*
 * A read-only Gson model with one Expose field, read and written by the shared Expose-only Gson.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The arrival airport of a reservation. The cards read its IATA code.
 */
public class ArrivalAirport {

    @Expose
    @SerializedName("iataCode")
    private String iataCode;

    public String getIataCode() {
        return iataCode;
    }
}
