package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.Movie;

import gb.h_2;

/**
 * Stores Movie as a JSON string column and parses it back.
 */
public class MovieConverter extends h_2<Movie, String> {
    @Override
    public String getDBValue(Movie model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public Movie getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, Movie.class);
    }
}
