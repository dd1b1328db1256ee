package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.AdditionalProperty;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * DB flow converter for additional property, Since internally we treat additional properties as a
 * list of objects so a special converter is required to convert top level property.
 */
public class AdditionalPropertyConverter extends TypeConverter<String, List<AdditionalProperty>> {

    /**
     * Describes ArrayList of AdditionalProperty so Gson can rebuild the element type that erasure
     * removes from the list.
     */
    static ParameterizedType additionalPropertyList = new ParameterizedType() {
        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{AdditionalProperty.class};
        }

        @Override
        public Type getRawType() {
            return ArrayList.class;
        }

        @Override
        public Type getOwnerType() {
            // Null because ArrayList is a top-level class, not a nested one.
            return null;
        }
    };

    @Override
    public String getDBValue(List<AdditionalProperty> model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public List<AdditionalProperty> getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, additionalPropertyList);
    }
}
