/*
 * Serializes and parses JSON through one lazily built Gson that handles only fields marked with
 * @Expose, so unannotated fields are skipped in both directions. Every method goes through
 * getGson, which creates that instance on first use and then reuses it.
 */
package com.priroto.xploree.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;

public class Converter {
    private static Gson gson;

    public static <T> T fromJson(String json, Class<T> tClass) throws JsonParseException, IOException {
        return getGson().fromJson(json, tClass);
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
        }
        return gson;
    }

    public static String string(Object obj) {
        String json = null;
        try {
            // Any serialization failure is printed and the method returns null instead of
            // throwing.
            json = getGson().toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static byte[] toJson(Object obj) {
        final Gson gson = getGson();
        // Unlike string, exceptions from toJson propagate to the caller here.
        return gson.toJson(obj).getBytes();
    }

    public static <T> T fromJson(String json, Type type) throws JsonParseException, IOException {
        return getGson().fromJson(json, type);
    }

}
