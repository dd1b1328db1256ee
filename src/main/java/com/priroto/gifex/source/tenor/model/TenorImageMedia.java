/*
 * Gson-mapped set of Tenor renditions for one result, holding only the two formats read here.
 */
package com.priroto.gifex.source.tenor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class defines the structure of GIFs object as sent by Tenor's API.
 *
 */
public class TenorImageMedia {

    /**
     * Read from the "tinygif" key; null when the response omits it.
     */
    @SerializedName("tinygif")
    @Expose
    private TenorImageDetails gifImageDetails;

    /**
     * Read from the "webp_transparent" key; only Gson sets it, as no setter exists.
     */
    @SerializedName("webp_transparent")
    @Expose
    private TenorImageDetails webpStickerDetails;

    public TenorImageDetails getGifImageDetails() {
        return gifImageDetails;
    }

    public TenorImageDetails getWebpStickerDetails() {
        return webpStickerDetails;
    }

    public void setGifImageDetails(TenorImageDetails gifImageDetails) {
        this.gifImageDetails = gifImageDetails;
    }
}
