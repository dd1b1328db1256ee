/*
 * Stores a list of SubjectOf values in one String column and rebuilds it, handing both directions
 * to DBFlowConverters. The ParameterizedType below tells the reverse step which generic type to
 * produce.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.SubjectOf;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SubjectOfConverter extends TypeConverter<String, ArrayList<SubjectOf>> {

    /**
     * Describes ArrayList<SubjectOf> with SubjectOf as its only type argument and no owner type,
     * so getModelValue gets a concrete element type and not just a raw ArrayList.
     */
    static ParameterizedType videoObjectList = new ParameterizedType() {
        @Override
        public Type[] getActualTypeArguments() {
            return new Type[] {SubjectOf.class};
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
    public String getDBValue(ArrayList model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public ArrayList<SubjectOf> getModelValue(String data) {
        return (ArrayList<SubjectOf>) DBFlowConverters.getModelValue(data, videoObjectList);
    }

}
