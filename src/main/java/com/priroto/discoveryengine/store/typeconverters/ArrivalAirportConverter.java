package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.ArrivalAirport;

import gb.h_2;

/**
 * Stores the airport as a JSON string column and parses it back.
 */
public class ArrivalAirportConverter extends h_2<ArrivalAirport, String> {
    @Override
    public String getDBValue(ArrivalAirport model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public ArrivalAirport getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, ArrivalAirport.class);
    }
}
