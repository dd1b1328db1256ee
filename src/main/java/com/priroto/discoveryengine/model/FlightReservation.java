package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reserving or booking of flights.
 */
public class FlightReservation extends Thing {

    @Expose
    @SerializedName("reservationFor")
    private Reservation reservationFor;
    /**
     * Price is a String here, unlike the decimal price in Offer, so no numeric parsing
     * happens on this side.
     */
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("priceCurrency")
    private String priceCurrency;


    public String getPrice() {
        return price;
    }


    public String getPriceCurrency() {
        return priceCurrency;
    }


    public Reservation getReservationFor() {
        return reservationFor;
    }

    @SuppressWarnings("unused")
    public void setPrice(String price) {
        this.price = price;
    }

    @SuppressWarnings("unused")
    public void setPriceCurrency(String priceCurrency) {
        this.priceCurrency = priceCurrency;
    }

    @SuppressWarnings("unused")
    public void setReservationFor(Reservation reservationFor) {
        this.reservationFor = reservationFor;
    }

}
