package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.Meta;

import gb.h_2;

/**
 * Stores Meta as a JSON string column and parses it back.
 */
public class MetaConverter extends h_2<Meta, String> {
    @Override
    public String getDBValue(Meta model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public Meta getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, Meta.class);
    }
}
