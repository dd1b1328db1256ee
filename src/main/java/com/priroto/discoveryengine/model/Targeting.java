/*
 * A read-only Gson model of name, op and a list of values. getValues returns the parsed list
 * itself, so changing that list changes this object.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A targeting rule of a thing: op applied to the named context with the given values.
 */
public class Targeting {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("op")
    private String op;

    @Expose
    @SerializedName("values")
    private List<String> values;

    public String getName() {
        return name;
    }

    public String getOp() {
        return op;
    }

    public List<String> getValues() {
        return values;
    }
}
