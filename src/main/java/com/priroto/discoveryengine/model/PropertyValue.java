/*
 * A Gson model of a name and a value. Only the value has a setter, so code may replace it after
 * parsing while the name stays as read.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A name and value pair, such as an EXIF entry or an identifier of an image.
 */
public class PropertyValue {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("value")
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
