/*
 * Stores a Meta object in a JSON string column for DBFlow, serializing and parsing through the
 * shared Gson in DBFlowConverters.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.Meta;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class MetaConverter extends TypeConverter<String, Meta> {
    @Override
    public String getDBValue(Meta model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public Meta getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, Meta.class);
    }
}
