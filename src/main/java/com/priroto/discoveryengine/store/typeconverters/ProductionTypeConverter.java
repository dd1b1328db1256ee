/*
 * DBFlow converter that keeps a ProductionCompany in a JSON string column, serialized and parsed
 * back through the shared Gson in DBFlowConverters.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.ProductionCompany;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class ProductionTypeConverter extends TypeConverter<String, ProductionCompany> {
    @Override
    public String getDBValue(ProductionCompany model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public ProductionCompany getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, ProductionCompany.class);
    }
}
