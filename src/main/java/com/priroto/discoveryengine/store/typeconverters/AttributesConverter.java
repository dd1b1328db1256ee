/*
 * Stores an AttributesListMap in a DBFlow column as a String and reads it back, handing both
 * directions to DBFlowConverters; reading passes a fixed type description so the shared helper
 * knows what to build.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.AttributesListMap;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class AttributesConverter extends TypeConverter<String, AttributesListMap> {
    /**
     * Built once and shared by every read; raw type, owner type and its single type argument all
     * report AttributesListMap.
     */
    static ParameterizedType attributesObjectList = new ParameterizedType() {
        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{AttributesListMap.class};
        }

        @Override
        public Type getOwnerType() {
            return AttributesListMap.class;
        }

        @Override
        public Type getRawType() {
            return AttributesListMap.class;
        }
    };

    @Override
    public String getDBValue(AttributesListMap model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public AttributesListMap getModelValue(String data) {
        return (AttributesListMap) DBFlowConverters.getModelValue(data, attributesObjectList);
    }
}
