/*
 * DBFlow type converter that keeps an AggregateRating in a JSON text column, writing with
 * getDBValue and reading with getModelValue through the shared Gson in DBFlowConverters.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.AggregateRating;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class AggregateRatingConverter extends TypeConverter<String, AggregateRating> {
    @Override
    public String getDBValue(AggregateRating model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public AggregateRating getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, AggregateRating.class);
    }
}
