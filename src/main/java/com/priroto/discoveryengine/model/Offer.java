/*
 * Models a seller's priced offer as a Thing subtype: availability, delivery lead time, price
 * specification, seller, a decimal price with its currency, and validity dates. Gson fills the
 * fields from the keys in @SerializedName, and the accessors only read and store them.
 * DeliveryLeadTime, PriceSpecification and Seller are nested objects that stay null when their
 * keys are absent.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Represents Offer, a product price based offer from a seller.
 */
public class Offer extends Thing {

    @Expose
    @SerializedName("availability")
    private String availability;
    @Expose
    @SerializedName("deliveryLeadTime")
    private DeliveryLeadTime deliveryLeadTime;
    @Expose
    @SerializedName("priceSpecification")
    private PriceSpecification priceSpecification;
    @Expose
    @SerializedName("seller")
    private Seller seller;
    /**
     * A decimal, so fractional prices in the JSON are held as written; a missing price reads as 0.
     */
    @Expose
    @SerializedName("price")
    private BigDecimal price = BigDecimal.ZERO;
    /**
     * Filled from "priceCurrency", while the Java name and accessors say currency.
     */
    @Expose
    @SerializedName("priceCurrency")
    private String currency;
    /**
     * Both validity bounds stay as raw strings; nothing here parses them or compares them with the
     * current time.
     */
    @Expose
    @SerializedName("validFrom")
    private String validFrom;
    @Expose
    @SerializedName("validThrough")
    private String validThrough;


    public String getAvailability() {
        return availability;
    }

    public String getCurrency() {
        return currency;
    }

    public DeliveryLeadTime getDeliveryLeadTime() {
        return deliveryLeadTime;
    }


    /**
     * Returns the stored BigDecimal itself; BigDecimal is immutable, so callers cannot alter this
     * offer through it.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public PriceSpecification getPriceSpecification() {
        return priceSpecification;
    }


    public Seller getSeller() {
        return seller;
    }


    public String getValidFrom() {
        return validFrom;
    }


    public String getValidThrough() {
        return validThrough;
    }

    @SuppressWarnings("unused")
    public void setAvailability(String availability) {
        this.availability = availability;
    }

    @SuppressWarnings("unused")
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @SuppressWarnings("unused")
    public void setDeliveryLeadTime(DeliveryLeadTime deliveryLeadTime) {
        this.deliveryLeadTime = deliveryLeadTime;
    }

    /**
     * Stores the argument as given, so setPrice(null) replaces the zero default and getPrice then
     * returns null.
     */
    @SuppressWarnings("unused")
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    @SuppressWarnings("unused")
    public void setPriceSpecification(PriceSpecification priceSpecification) {
        this.priceSpecification = priceSpecification;
    }

    @SuppressWarnings("unused")
    public void setSeller(Seller seller) {
        this.seller = seller;
    }

    @SuppressWarnings("unused")
    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }


    public void setValidThrough(String validThrough) {
        this.validThrough = validThrough;
    }

}
