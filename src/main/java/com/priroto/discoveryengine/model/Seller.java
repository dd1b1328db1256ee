/*
 * A read-only Gson model of a name and a list of logo images.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The seller of an offer: its name and logo.
 */
public class Seller {
    @Expose
    @SerializedName("name")
    private String name;

    /**
     * A list of ImageObject rather than a single image; null when the JSON lacks the key.
     */
    @Expose
    @SerializedName("logo")
    private ArrayList<ImageObject> logo;

    public String getName() {
        return name;
    }

    public ArrayList<ImageObject> getLogo() {
        return logo;
    }
}
