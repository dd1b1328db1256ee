/*
 * Gson model for an amount with a unit: an "@type", a unitText and a value.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuantitativeValue {

    @Expose
    @SerializedName("@type")
    private String type;
    @Expose
    @SerializedName("unitText")
    private String unitText;
    /**
     * A boxed Integer, so a missing "value" key reads as null rather than 0. Callers that unbox it
     * must handle null first.
     */
    @Expose
    @SerializedName("value")
    private Integer value;

    public String getType() {
        return type;
    }

    public String getUnitText() {
        return unitText;
    }

    public Integer getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
