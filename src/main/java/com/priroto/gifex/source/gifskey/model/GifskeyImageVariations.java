/*
 * Holds the renditions of one result under their JSON key names. Only fields marked @Expose are
 * read, since the service's Gson skips all others, and a rendition missing from the JSON stays
 * null.
 */
package com.priroto.gifex.source.gifskey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The renditions the sticker adapter picks from, under the same keys as the Xploree proxy's; a
 * rendition the response omits stays null.
 */
public class GifskeyImageVariations {
    /**
     * fixed_height and size_400 are the two candidates the gif adapter weighs by size.
     */
    @SerializedName("fixed_height")
    @Expose
    private GifskeyImageDetails fixedHeightImageDetails;

    /**
     * Each thumb is used only with its own rendition: fixed_height_thumb goes with fixed_height,
     * and size_400_thumb with size_400.
     */
    @SerializedName("fixed_height_thumb")
    @Expose
    private GifskeyImageDetails fixedHeightThumbImageDetails;

    @SerializedName("webp_original")
    @Expose
    private GifskeyImageDetails fixedWebpHeightImageDetails;

    @SerializedName("size_400")
    @Expose
    private GifskeyImageDetails size400ImageDetails;

    @SerializedName("size_400_thumb")
    @Expose
    private GifskeyImageDetails size400ThumbImageDetails;

    public GifskeyImageDetails getFixedHeightImageDetails() {
        return fixedHeightImageDetails;
    }

    public GifskeyImageDetails getFixedHeightThumbImageDetails() {
        return fixedHeightThumbImageDetails;
    }

    public GifskeyImageDetails getFixedWebpHeightImageDetails() {
        return fixedWebpHeightImageDetails;
    }

    public GifskeyImageDetails getSize400ImageDetails() {
        return size400ImageDetails;
    }

    public GifskeyImageDetails getSize400ThumbImageDetails() {
        return size400ThumbImageDetails;
    }
}
