package com.priroto.discoveryengine.store.typeconverters;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Generic Gson based helpers used by the DB-Flow type converters.
 */
public class DBFlowConverters {

    /**
     * One shared Gson instance without the expose-only setting, so fields lacking Expose are
     * stored as well.
     */
    static Gson gson = new Gson();

    public static <T> String getDBValue(T model) {
        return gson.toJson(model);
    }

    public static <T> T getModelValue(String data, Type type) {
        return gson.fromJson(data, type);
    }
}
