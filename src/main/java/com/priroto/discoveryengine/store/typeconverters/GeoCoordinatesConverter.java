package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.GeoCoordinates;

import gb.h_2;

/**
 * Stores the coordinates as a JSON string column and parses it back.
 */
public class GeoCoordinatesConverter extends h_2<GeoCoordinates, String> {
    @Override
    public String getDBValue(GeoCoordinates model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public GeoCoordinates getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, GeoCoordinates.class);
    }
}
