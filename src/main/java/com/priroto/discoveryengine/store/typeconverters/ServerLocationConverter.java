/*
 * Keeps a ServerLocation in a JSON text column for DBFlow, converting both ways through the shared
 * Gson in DBFlowConverters.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.ServerLocation;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class ServerLocationConverter extends TypeConverter<String, ServerLocation> {
    @Override
    public String getDBValue(ServerLocation model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public ServerLocation getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, ServerLocation.class);
    }
}
