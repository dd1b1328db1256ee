/*
 * Stores a Thing in one String column and rebuilds it with DBFlowConverters, passing Thing.class
 * as the target type.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.Thing;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class ThingConverter extends TypeConverter<String, Thing> {

    @Override
    public String getDBValue(Thing model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public Thing getModelValue(String data) {
        return (Thing) DBFlowConverters.getModelValue(data, Thing.class);
    }

}
