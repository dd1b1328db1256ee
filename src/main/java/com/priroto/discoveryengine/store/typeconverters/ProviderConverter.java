/*
 * Saves a Provider as JSON text for DBFlow and parses it back, both through the Gson helpers in
 * DBFlowConverters.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.Provider;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class ProviderConverter extends TypeConverter<String, Provider> {
    @Override
    public String getDBValue(Provider model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public Provider getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, Provider.class);
    }
}
