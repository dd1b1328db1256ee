package com.priroto.gifex.source.tenor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This is the root response object of Tenor's API. It encapsulates the actual response objects.
 *
 */
public class TenorResponse {

    @SerializedName("results")
    @Expose
    private ArrayList<TenorImage> listOfImages;

    /**
     * Null when the response had no results, because the deserializer then never sets the list.
     */
    public ArrayList<TenorImage> getListOfImages() {
        return listOfImages;
    }

    /**
     * True only for a non-null, non-empty list, so an empty "results" array and a missing one are
     * treated alike.
     */
    public boolean hasImages() {
        return listOfImages != null && !listOfImages.isEmpty();
    }

    public void setListOfImages(ArrayList<TenorImage> listOfImages) {
        this.listOfImages = listOfImages;
    }
}
