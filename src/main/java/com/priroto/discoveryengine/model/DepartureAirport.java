/*
 * A read-only Gson model with one Expose field; iataCode is null when the JSON lacks that key.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The departure airport of a reservation. The cards read its IATA code.
 */
public class DepartureAirport {

    @Expose
    @SerializedName("iataCode")
    private String iataCode;

    public String getIataCode() {
        return iataCode;
    }
}
