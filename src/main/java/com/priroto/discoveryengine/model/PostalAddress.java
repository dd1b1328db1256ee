/*
 * A read-only Gson model with one Expose field, filled only from JSON.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A postal address (stored as JSON by PostalAddressConverter). The cards read its locality.
 */
public class PostalAddress {

    /**
     * Null when the JSON has no addressLocality key.
     */
    @Expose
    @SerializedName("addressLocality")
    private String addressLocality;

    public String getAddressLocality() {
        return addressLocality;
    }
}
