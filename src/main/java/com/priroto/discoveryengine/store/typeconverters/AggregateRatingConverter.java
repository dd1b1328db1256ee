package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.AggregateRating;

import gb.h_2;

/**
 * Stores the rating as a JSON string column and parses it back.
 */
public class AggregateRatingConverter extends h_2<AggregateRating, String> {
    @Override
    public String getDBValue(AggregateRating model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public AggregateRating getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, AggregateRating.class);
    }
}
