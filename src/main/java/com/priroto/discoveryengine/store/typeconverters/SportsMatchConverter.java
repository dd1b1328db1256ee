package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.SportsMatch;

import gb.h_2;

/**
 * Stores the match as a JSON string column and parses it back.
 */
public class SportsMatchConverter extends h_2<SportsMatch, String> {
    @Override
    public String getDBValue(SportsMatch model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public SportsMatch getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, SportsMatch.class);
    }
}
