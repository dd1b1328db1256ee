/*
 * Gson model that extends Thing with one Offer and a category string, the same shape as Product.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaxiService  extends Thing  {

    @Expose
    @SerializedName("offers")
    private Offer offers;

    /**
     * The JSON key is "category", stored in serviceCategory; renaming the field leaves the key
     * unchanged.
     */
    @Expose
    @SerializedName("category")
    private String serviceCategory;

    public Offer getOffers() {
        return offers;
    }

    public String getServiceCategory() {
        return serviceCategory;
    }

    public void setOffers(Offer offers) {
        this.offers = offers;
    }

    public void setServiceCategory(String serviceCategory) {
        this.serviceCategory = serviceCategory;
    }
}
