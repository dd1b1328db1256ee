package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.Reservation;

import gb.h_2;

/**
 * Stores the reservation as a JSON string column and parses it back.
 */
public class ReservationConverter extends h_2<Reservation, String> {
    @Override
    public String getDBValue(Reservation model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public Reservation getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, Reservation.class);
    }
}
