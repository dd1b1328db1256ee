package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Price details kept as decimals, so fractional prices in the JSON are held as written.
 */
public class PriceSpecification {

    @Expose
    @SerializedName("@type")
    private String type;
    /**
     * An object rather than a primitive so a missing price reads as null instead of zero.
     */
    @Expose
    @SerializedName("minPrice")
    private BigDecimal minPrice;
    @Expose
    @SerializedName("price")
    private BigDecimal price;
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

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public BigDecimal getPrice() {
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

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setPriceCurrency(String priceCurrency) {
        this.priceCurrency = priceCurrency;
    }

    public void setType(String type) {
        this.type = type;
    }
}
