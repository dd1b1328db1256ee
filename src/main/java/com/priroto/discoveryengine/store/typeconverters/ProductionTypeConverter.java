package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.ProductionCompany;

import gb.h_2;

/**
 * Stores the production company as a JSON string column and parses it back.
 */
public class ProductionTypeConverter extends h_2<ProductionCompany, String> {
    @Override
    public String getDBValue(ProductionCompany model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public ProductionCompany getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, ProductionCompany.class);
    }
}
