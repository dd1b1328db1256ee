/*
 * Stores an ArrivalAirport as JSON text for DBFlow; both directions go through DBFlowConverters,
 * so the column holds whatever Gson makes of the class's fields.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.ArrivalAirport;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class ArrivalAirportConverter extends TypeConverter<String, ArrivalAirport> {
    @Override
    public String getDBValue(ArrivalAirport model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public ArrivalAirport getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, ArrivalAirport.class);
    }
}
