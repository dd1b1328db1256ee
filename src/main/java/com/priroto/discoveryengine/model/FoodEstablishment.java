/*
 * Models a food outlet from the response graph as a Thing subtype, with address, rating, cuisine,
 * menu, price range, accepted currencies, opening hours, coordinates, a link and an order flag.
 * Gson fills the fields from the JSON keys in @SerializedName, and the getters and setters only
 * read and store them, with no parsing or checks.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents FoodEstablishment or FoodOutlet.
 */
public class FoodEstablishment extends Thing {

    @Expose
    @SerializedName("address")
    private PostalAddress address;
    /**
     * Null when the JSON has no "aggregateRating" object.
     */
    @Expose
    @SerializedName("aggregateRating")
    private AggregateRating aggregateRating;
    /**
     * Filled from "servesCuisine", not "cuisine"; the key in the annotation is what must match the
     * JSON.
     */
    @Expose
    @SerializedName("servesCuisine")
    private String cuisine;
    @Expose
    @SerializedName("menu")
    private String menu;
    /**
     * Boxed Integer, so an absent or null "priceRange" reads as null rather than 0; unboxing it
     * without a check throws NullPointerException.
     */
    @Expose
    @SerializedName("priceRange")
    private Integer priceRange;
    @Expose
    @SerializedName("currenciesAccepted")
    private String currenciesAccepted;
    /**
     * Kept as the raw string from the JSON; no hours are parsed here.
     */
    @Expose
    @SerializedName("openingHours")
    private String openingHours;
    /**
     * Filled from the "geo" key.
     */
    @Expose
    @SerializedName("geo")
    private GeoCoordinates geoCoordinates;
    @Expose
    @SerializedName("url")
    private String url;
    /**
     * Primitive boolean, so it reads false when the JSON lacks "orderPlaced"; it is read through
     * isOrderPlaced().
     */
    @Expose
    @SerializedName("orderPlaced")
    private boolean orderPlaced;


    public PostalAddress getAddress() {
        return address;
    }

    public AggregateRating getAggregateRating() {
        return aggregateRating;
    }


    public String getCuisine() {
        return cuisine;
    }

    public String getCurrenciesAccepted() {
        return currenciesAccepted;
    }

    public GeoCoordinates getGeoCoordinates() {
        return geoCoordinates;
    }

    public String getMenu() {
        return menu;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public Integer getPriceRange() {
        return priceRange;
    }


    public String getUrl() {
        return url;
    }

    public boolean isOrderPlaced() {
        return orderPlaced;
    }

    @SuppressWarnings("unused")
    public void setAddress(PostalAddress address) {
        this.address = address;
    }

    @SuppressWarnings("unused")
    public void setAggregateRating(AggregateRating aggregateRating) {
        this.aggregateRating = aggregateRating;
    }

    @SuppressWarnings("unused")
    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    @SuppressWarnings("unused")
    public void setCurrenciesAccepted(String currenciesAccepted) {
        this.currenciesAccepted = currenciesAccepted;
    }

    @SuppressWarnings("unused")
    public void setGeoCoordinates(GeoCoordinates geoCoordinates) {
        this.geoCoordinates = geoCoordinates;
    }

    @SuppressWarnings("unused")
    public void setMenu(String menu) {
        this.menu = menu;
    }

    @SuppressWarnings("unused")
    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    @SuppressWarnings("unused")
    public void setOrderPlaced(boolean orderPlaced) {
        this.orderPlaced = orderPlaced;
    }

    @SuppressWarnings("unused")
    public void setPriceRange(Integer priceRange) {
        this.priceRange = priceRange;
    }

    @SuppressWarnings("unused")
    public void setUrl(String url) {
        this.url = url;
    }

}
