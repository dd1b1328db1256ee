package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents quantitative DeliveryLeadTime or delivery time or the estimated time taken from the order getting confirmed to the delivery.
 */
public class DeliveryLeadTime {
    @Expose
    @SerializedName("@type")
    private String type;
    @Expose
    @SerializedName("unitText")
    private String unitText;
    @Expose
    @SerializedName("value")
    private Integer value;

    public String getType() {
        return type;
    }

    public String getUnitText() {
        return unitText;
    }

    /**
     * Boxed so that a missing "value" stays null rather than 0. Callers must check for null before
     * unboxing.
     */
    public Integer getValue() {
        return value;
    }

    @SuppressWarnings("unused")
    public void setType(String type) {
        this.type = type;
    }

    @SuppressWarnings("unused")
    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }

    @SuppressWarnings("unused")
    public void setValue(Integer value) {
        this.value = value;
    }
}
