/*
 * Stores a PostalAddress in a DBFlow column as a String and reads it back through
 * DBFlowConverters, which here gets the plain class rather than a parameterized type.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.PostalAddress;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class PostalAddressConverter extends TypeConverter<String, PostalAddress> {

    @Override
    public String getDBValue(PostalAddress model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public PostalAddress getModelValue(String data) {
        return (PostalAddress) DBFlowConverters.getModelValue(data, PostalAddress.class);
    }
}
