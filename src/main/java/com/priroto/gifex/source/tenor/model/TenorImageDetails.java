/*
 * Gson-mapped URL, byte size and dimension data for one Tenor media rendition.
 */
package com.priroto.gifex.source.tenor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This class defines the structure of GIFs object as sent by Tenor's API.
 *
 */
public class TenorImageDetails {

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("dims")
    @Expose
    private ArrayList<Integer> dims;

    @SerializedName("size")
    @Expose
    private int size;

    /**
     * Never returns null: when the JSON had no "dims", it stores and returns a new list [1, 1], so
     * indexes 0 and 1 always exist and are non-zero; later calls reuse that same list.
     */
    public ArrayList<Integer> getDims() {
        if(this.dims==null){
            this.dims = new ArrayList<>();
            this.dims.add(1);
            this.dims.add(1);
        }
        return dims;
    }

    public int getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public void setDims(ArrayList<Integer> dims) {
        this.dims = dims;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
