/*
 * DBFlow converter that writes a Reservation as a JSON string and reads it back with the shared
 * Gson in DBFlowConverters.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.Reservation;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class ReservationConverter extends TypeConverter<String, Reservation> {
    @Override
    public String getDBValue(Reservation model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public Reservation getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, Reservation.class);
    }
}
