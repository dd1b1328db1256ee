/*
 * A Gson model with two Expose fields and getters only, so its values come only from the JSON it
 * was read from.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A named list of values attached to a thing (schema.org additionalProperty).
 */
public class AdditionalProperty {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("value")
    private String[] value;

    public String getName() {
        return name;
    }

    public String[] getValue() {
        return value;
    }
}
