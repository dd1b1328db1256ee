/*
 * DBFlow converter that maps a DepartureAirport to and from a JSON string column through
 * DBFlowConverters; Gson writes a null model as the text null.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.DepartureAirport;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class DepartureAirportConverter extends TypeConverter<String, DepartureAirport> {
    @Override
    public String getDBValue(DepartureAirport model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public DepartureAirport getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, DepartureAirport.class);
    }
}
