/*
 * Gson model for a temperature reading: an "@type", the unit text and a value.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Temperature {

    @Expose
    @SerializedName("@type")
    private String type;
    @Expose
    @SerializedName("unitText")
    private String unitText;
    /**
     * A primitive int, so a missing "value" key reads as 0, which looks the same as a real zero
     * reading. Any fractional part must be handled by Gson's number parsing before it reaches this
     * field.
     */
    @Expose
    @SerializedName("value")
    private int value;

    public String getType() {
        return type;
    }

    public String getUnitText() {
        return unitText;
    }

    public int getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
