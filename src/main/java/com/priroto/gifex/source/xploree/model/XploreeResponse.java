/*
 * Top-level model of an Xploree reply, holding the parsed "data" entries.
 */
package com.priroto.gifex.source.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class XploreeResponse {
    @SerializedName("data")
    @Expose
    private ArrayList<XploreeImage> listOfImages;

    public ArrayList<XploreeImage> getListOfImages() {
        return listOfImages;
    }

    /**
     * Returns false both for a null list, as the deserializer leaves it, and for an empty one.
     */
    public boolean hasImages() {
        return listOfImages != null && !listOfImages.isEmpty();
    }

    public void setListOfImages(ArrayList<XploreeImage> listOfImages) {
        this.listOfImages = listOfImages;
    }
}
