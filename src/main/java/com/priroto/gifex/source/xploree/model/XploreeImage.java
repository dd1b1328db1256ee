/*
 * Gson model for one entry of the Xploree "data" array, binding the JSON keys "images", "type" and
 * "id" to its three fields; each carries @Expose because the service's Gson skips fields without
 * it.
 */
package com.priroto.gifex.source.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XploreeImage {
    /**
     * Left null by Gson when the entry has no "images" object.
     */
    @SerializedName("images")
    @Expose
    private XploreeImageVariations imageVariations;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }

    public XploreeImageVariations getImageVariations() {
        return imageVariations;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageVariations(XploreeImageVariations imageVariations) {
        this.imageVariations = imageVariations;
    }

    public void setType(String type) {
        this.type = type;
    }
}
