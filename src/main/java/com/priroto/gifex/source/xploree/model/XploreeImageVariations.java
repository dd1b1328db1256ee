/*
 * Gson model for the "images" object of an Xploree entry, holding one XploreeImageDetails per
 * rendition and keyed by JSON name. A field is filled only when its key appears in the reply, so
 * any getter can return null and callers must check before reading a rendition. The setters let
 * code build or change an instance without parsing.
 */
package com.priroto.gifex.source.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XploreeImageVariations {
    @SerializedName("fixed_height")
    @Expose
    private XploreeImageDetails fixedHeightImageDetails;

    @SerializedName("fixed_height_thumb")
    @Expose
    private XploreeImageDetails fixedHeightThumbImageDetails;

    /**
     * Bound to the JSON key "webp_original", not to a fixed-height key; the getter and setter
     * follow the field name, so match them to the API by this key.
     */
    @SerializedName("webp_original")
    @Expose
    private XploreeImageDetails fixedWebpHeightImageDetails;

    @SerializedName("original")
    @Expose
    private XploreeImageDetails original;

    @SerializedName("png")
    @Expose
    private XploreeImageDetails png;

    /**
     * The "size_400" and "size_400_thumb" keys give a second pair of full and thumbnail renditions
     * beside "fixed_height" and "fixed_height_thumb".
     */
    @SerializedName("size_400")
    @Expose
    private XploreeImageDetails size400ImageDetails;

    @SerializedName("size_400_thumb")
    @Expose
    private XploreeImageDetails size400ThumbImageDetails;

    /**
     * Bound to "webp", separate from the "webp_original" field above, so the two WebP entries can
     * hold different details.
     */
    @SerializedName("webp")
    @Expose
    private XploreeImageDetails webp;

    public XploreeImageDetails getFixedHeightImageDetails() {
        return fixedHeightImageDetails;
    }



    public XploreeImageDetails getFixedHeightThumbImageDetails() {
        return fixedHeightThumbImageDetails;
    }



    public XploreeImageDetails getFixedWebpHeightImageDetails() {
        return fixedWebpHeightImageDetails;
    }



    public XploreeImageDetails getOriginal() {
        return original;
    }



    public XploreeImageDetails getPng() {
        return png;
    }



    public XploreeImageDetails getSize400ImageDetails() {
        return size400ImageDetails;
    }



    public XploreeImageDetails getSize400ThumbImageDetails() {
        return size400ThumbImageDetails;
    }



    public XploreeImageDetails getWebp() {
        return webp;
    }



    public void setFixedHeightImageDetails(XploreeImageDetails fixedHeightImageDetails) {
        this.fixedHeightImageDetails = fixedHeightImageDetails;
    }



    public void setFixedHeightThumbImageDetails(XploreeImageDetails fixedHeightThumbImageDetails) {
        this.fixedHeightThumbImageDetails = fixedHeightThumbImageDetails;
    }



    public void setFixedWebpHeightImageDetails(XploreeImageDetails fixedWebpHeightImageDetails) {
        this.fixedWebpHeightImageDetails = fixedWebpHeightImageDetails;
    }



    public void setOriginal(XploreeImageDetails original) {
        this.original = original;
    }



    public void setPng(XploreeImageDetails png) {
        this.png = png;
    }



    public void setSize400ImageDetails(XploreeImageDetails size400ImageDetails) {
        this.size400ImageDetails = size400ImageDetails;
    }



    public void setSize400ThumbImageDetails(XploreeImageDetails size400ThumbImageDetails) {
        this.size400ThumbImageDetails = size400ThumbImageDetails;
    }



    public void setWebp(XploreeImageDetails webp) {
        this.webp = webp;
    }
}
