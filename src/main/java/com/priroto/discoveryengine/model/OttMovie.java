/*
 * Gson model that extends Thing with one extra field: the production company read from the JSON
 * key productionCompany. The field holds a nested ProductionCompany object, not a plain string.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OttMovie extends Thing {

    @Expose
    @SerializedName("productionCompany")
    private ProductionCompany productionCompany;

    public ProductionCompany getProductionCompany() {
        return productionCompany;
    }

    public void setProductionCompany(ProductionCompany productionCompany) {
        this.productionCompany = productionCompany;
    }
}
