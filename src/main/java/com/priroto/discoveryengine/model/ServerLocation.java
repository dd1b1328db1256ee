/*
 * A read-only Gson model with a single Expose name field.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The location the server matched a thing to.
 */
public class ServerLocation {
    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
