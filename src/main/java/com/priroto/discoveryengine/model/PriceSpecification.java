package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Price details kept as whole numbers; fractional prices in the JSON would not fit these Integer
 * fields.
 */
public class PriceSpecification {

    @Expose
    @SerializedName("@type")
    private String type;
    /**
     * Integer rather than int so a missing price reads as null instead of zero.
     */
    @Expose
    @SerializedName("minPrice")
    private Integer minPrice;
    @Expose
    @SerializedName("price")
    private Integer price;
    @Expose
    @SerializedName("priceCurrency")
    private String priceCurrency;
    /**
     * Nested object, null when the payload omits it.
     */
    @Expose
    @SerializedName("eligibleQuantity")
    private QuantitativeValue eligibleQuantity;

    public QuantitativeValue getEligibleQuantity() {
        return eligibleQuantity;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public Integer getPrice() {
        return price;
    }

    public String getPriceCurrency() {
        return priceCurrency;
    }

    public String getType() {
        return type;
    }

    public void setEligibleQuantity(QuantitativeValue eligibleQuantity) {
        this.eligibleQuantity = eligibleQuantity;
    }

    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setPriceCurrency(String priceCurrency) {
        this.priceCurrency = priceCurrency;
    }

    public void setType(String type) {
        this.type = type;
    }
}
