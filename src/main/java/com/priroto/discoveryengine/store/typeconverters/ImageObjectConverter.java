/*
 * DBFlow converter that stores a whole list of ImageObject as one JSON array string and rebuilds
 * it as an ArrayList when read.
 */
package com.priroto.discoveryengine.store.typeconverters;

import com.priroto.discoveryengine.model.ImageObject;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ImageObjectConverter extends TypeConverter<String, ArrayList<ImageObject>> {

    /**
     * Hand-built ParameterizedType for ArrayList<ImageObject>. Given to Gson, it makes each array
     * element parse as an ImageObject rather than the generic maps a raw ArrayList.class would
     * give. The owner is null because ArrayList is a top-level class.
     */
    static ParameterizedType imageObjectList = new ParameterizedType() {
        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{ImageObject.class};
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
    public String getDBValue(ArrayList<ImageObject> model) {
        return DBFlowConverters.getDBValue(model);
    }

    @Override
    public ArrayList<ImageObject> getModelValue(String data) {
        return DBFlowConverters.getModelValue(data, imageObjectList);
    }
}
