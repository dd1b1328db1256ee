/*
 * A single rendition as Gson reads it, with its url, width, height and size.
 */
package com.priroto.gifex.source.gifskey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One rendition; numbers may come as JSON strings, which Gson reads into the ints.
 */
public class GifskeyImageDetails {
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("width")
    @Expose
    private int width;
    @SerializedName("height")
    @Expose
    private int height;
    /**
     * GifskeyGifsModelAdapter compares this between renditions and copies it to contentSize; it
     * stays 0 when absent.
     */
    @SerializedName("size")
    @Expose
    private int size;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getSize() {
        return size;
    }
}
