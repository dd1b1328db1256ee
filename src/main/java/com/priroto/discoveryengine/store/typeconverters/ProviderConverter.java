package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.Provider;

import gb.h_2;

/**
 * Stores Provider as a JSON string column and parses it back.
 */
public class ProviderConverter extends h_2<Provider, String> {
    @Override
    public String getDBValue(Provider model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public Provider getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, Provider.class);
    }
}
