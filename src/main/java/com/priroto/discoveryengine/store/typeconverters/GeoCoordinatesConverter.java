/*
 * Converts GeoCoordinates to a JSON string for DBFlow storage and back, with both directions going
 * through the single Gson instance held by DBFlowConverters.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.GeoCoordinates;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class GeoCoordinatesConverter extends TypeConverter<String, GeoCoordinates> {
    @Override
    public String getDBValue(GeoCoordinates model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public GeoCoordinates getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, GeoCoordinates.class);
    }
}
