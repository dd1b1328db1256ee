/*
 * Adds a track count and a title to the inherited Thing fields, filled by Gson from "numTracks"
 * and "title".
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents webpage schema for MusicAlbum.
 */
@SuppressWarnings("unused")
public class MusicAlbum extends Thing {

    /**
     * Starts at -1, so an album whose JSON lacks "numTracks" reads -1, which sets it apart from an
     * explicit 0.
     */
    @Expose
    @SerializedName("numTracks")
    private int numTracks = -1;
    @Expose
    @SerializedName("title")
    private String title;


    public int getNumTracks() {
        return numTracks;
    }


    public String getTitle() {
        return title;
    }

    @SuppressWarnings("unused")
    public void setNumTracks(int numTracks) {
        this.numTracks = numTracks;
    }

    @SuppressWarnings("unused")
    public void setTitle(String title) {
        this.title = title;
    }

}
