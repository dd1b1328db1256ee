package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.Thing;

import gb.h_2;

/**
 * Stores a Thing as a string column; only fields of Thing itself are rebuilt on read.
 */
public class ThingConverter extends h_2<Thing, String> {

    @Override
    public String getDBValue(Thing model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public Thing getModelValue(String data) {
        return (Thing) DBFlowConverters.getModelValue(data, Thing.class);
    }

}
