/*
 * DBFlow converter that saves a Movie as JSON text and parses it back through DBFlowConverters.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.Movie;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class MovieConverter extends TypeConverter<String, Movie> {
    @Override
    public String getDBValue(Movie model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public Movie getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, Movie.class);
    }
}
