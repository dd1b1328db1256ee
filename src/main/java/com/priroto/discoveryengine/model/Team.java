/*
 * A read-only Gson model of a team name and an image list; each field is null when the JSON lacks
 * it.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A team of a sports match: its name and image.
 */
public class Team {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("image")
    private ArrayList<ImageObject> image;

    public String getName() {
        return name;
    }

    public ArrayList<ImageObject> getImage() {
        return image;
    }
}
