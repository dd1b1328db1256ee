/*
 * DBFlow converter that turns a SportsMatch into JSON text and back, with both directions using
 * the shared Gson in DBFlowConverters.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.SportsMatch;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class SportsMatchConverter extends TypeConverter<String, SportsMatch> {
    @Override
    public String getDBValue(SportsMatch model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public SportsMatch getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, SportsMatch.class);
    }
}
