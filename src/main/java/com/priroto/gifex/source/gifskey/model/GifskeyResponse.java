/*
 * Top-level Gifskey reply. hasImages is false for a missing or empty "data" array, and the adapter
 * filters on it, so such a reply yields no page.
 */
package com.priroto.gifex.source.gifskey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GifskeyResponse {
    @SerializedName("data")
    @Expose
    private ArrayList<GifskeyImage> listOfImages;

    public ArrayList<GifskeyImage> getListOfImages() {
        return listOfImages;
    }

    public boolean hasImages() {
        return listOfImages != null && !listOfImages.isEmpty();
    }
}
