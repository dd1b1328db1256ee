/*
 * Stores a Temperature in one String column and rebuilds it with DBFlowConverters, passing
 * Temperature.class as the target type.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.Temperature;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class TemperatureConverter extends TypeConverter<String, Temperature> {

    @Override
    public String getDBValue(Temperature model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public Temperature getModelValue(String data) {
        return (Temperature) DBFlowConverters.getModelValue(data, Temperature.class);
    }

}
