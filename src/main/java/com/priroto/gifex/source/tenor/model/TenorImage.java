/*
 * Gson-mapped Tenor result item that pairs an id with the list of media entries read from the JSON
 * "media" key.
 */
package com.priroto.gifex.source.tenor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This class defines the structure of GIFs object as sent by Tenor's API
 *
 */
public class TenorImage {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("media")
    @Expose
    private ArrayList<TenorImageMedia> mediaList;

    public String getId() {
        return id;
    }

    /**
     * Returns null when the parsed response had no "media" key, because Gson leaves the field
     * unset.
     */
    public ArrayList<TenorImageMedia> getMediaList() {
        return mediaList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMediaList(ArrayList<TenorImageMedia> mediaList) {
        this.mediaList = mediaList;
    }
}
