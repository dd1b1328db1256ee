/*
 * Gson model for a flight reservation. It holds aircraft, logo, flight number, "@type", typed
 * departure and arrival airport objects, and departure, arrival and estimated duration values.
 * Every time-related value is kept as the raw JSON string. No parsing or validation happens here,
 * so any formatting or arithmetic falls to callers. The class has only getters and setters.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reservation {

    @Expose
    @SerializedName("aircraft")
    private String aircraft;
    @Expose
    @SerializedName("logo")
    private String logo;
    @Expose
    @SerializedName("@type")
    private String type;
    /**
     * Departure and arrival use separate types, DepartureAirport and ArrivalAirport, so the two
     * cannot be swapped through the setters.
     */
    @Expose
    @SerializedName("departureAirport")
    private DepartureAirport departureAirport;
    /**
     * Held as the unparsed string from the JSON; comparing or formatting it needs parsing by the
     * caller.
     */
    @Expose
    @SerializedName("departureTime")
    private String departureTime;
    @Expose
    @SerializedName("arrivalTime")
    private String arrivalTime;
    @Expose
    @SerializedName("flightNumber")
    private String flightNumber;
    @Expose
    @SerializedName("arrivalAirport")
    private ArrivalAirport arrivalAirport;
    /**
     * Also a raw string, not a numeric duration. It is stored as received and is not derived from
     * departureTime and arrivalTime.
     */
    @Expose
    @SerializedName("estimatedFlightDuration")
    private String estimatedFlightDuration;

    public String getAircraft() {
        return aircraft;
    }

    public ArrivalAirport getArrivalAirport() {
        return arrivalAirport;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public DepartureAirport getDepartureAirport() {
        return departureAirport;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getEstimatedFlightDuration() {
        return estimatedFlightDuration;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public String getLogo() {
        return logo;
    }

    public String getType() {
        return type;
    }

    public void setAircraft(String aircraft) {
        this.aircraft = aircraft;
    }

    public void setArrivalAirport(ArrivalAirport arrivalAirport) {
        this.arrivalAirport = arrivalAirport;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setDepartureAirport(DepartureAirport departureAirport) {
        this.departureAirport = departureAirport;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setEstimatedFlightDuration(String estimatedFlightDuration) {
        this.estimatedFlightDuration = estimatedFlightDuration;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
