/*
 * Gson model that extends Thing with a single Offer and a category string. It has plain accessors
 * only.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product extends Thing {

    @Expose
    @SerializedName("offers")
    private Offer offers;
    /**
     * The JSON key is "category", while the Java name is productCategory; renaming the field does
     * not change the JSON key.
     */
    @Expose
    @SerializedName("category")
    private String productCategory;

    public Offer getOffers() {
        return offers;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setOffers(Offer offers) {
        this.offers = offers;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }
}
