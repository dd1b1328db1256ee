/*
 * DBFlow converter that stores a list of PotentialAction as one JSON array string and reads it
 * back as an ArrayList typed as List.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.PotentialAction;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PotentialActionConverter extends TypeConverter<String, List<PotentialAction>> {


    /**
     * Describes ArrayList<PotentialAction> to Gson, so each element is built as a PotentialAction
     * rather than a generic map. Without these type arguments the list's element type is lost at
     * runtime and Gson cannot recover it.
     */
    static ParameterizedType potentialActionList = new ParameterizedType() {
        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{PotentialAction.class};
        }

        @Override
        public Type getRawType() {
            return ArrayList.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    };

    @Override
    public String getDBValue(List<PotentialAction> model) {

        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public List<PotentialAction> getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, potentialActionList);
    }
}
