/*
 * One entry of the Gifskey "data" array, of which only the renditions object is read.
 */
package com.priroto.gifex.source.gifskey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GifskeyImage {
    @SerializedName("images")
    @Expose
    private GifskeyImageVariations imageVariations;

    public GifskeyImageVariations getImageVariations() {
        return imageVariations;
    }
}
