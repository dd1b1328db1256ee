/*
 * A Gson model: the JSON's "stamps" array becomes the list that getStamps returns.
 */
package com.priroto.xploree.photoshop.stamps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * stamps_mapping.json: the stamps the Pixtures gallery offers.
 */
public class StampsMapping {
    @Expose
    @SerializedName("stamps")
    private List<Stamp> stamps;

    /**
     * Gives null when the JSON has no "stamps" key, since Gson then leaves the field unset.
     */
    public List<Stamp> getStamps() {
        return stamps;
    }
}
