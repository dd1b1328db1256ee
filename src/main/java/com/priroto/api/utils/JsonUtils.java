/*
 * Two Gson instances are built once at class load and shared by every caller; Gson instances are
 * thread-safe, so no locking is needed.
 */
package com.priroto.api.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * The app's shared Gson instances. getGson() reads and writes only the fields marked with Expose
 * (the models keep their runtime state in fields without it); getDefaultGson() reads and writes
 * every field. fromJson, toJson and string go through getGson().
 */
public class JsonUtils {
    /**
     * Fields without Expose are skipped in both directions: on read, a JSON key for such a field
     * is ignored and the field keeps its default.
     */
    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    private static final Gson defaultGson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static Gson getDefaultGson() {
        return defaultGson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        // Takes a Type such as ParameterizedListType, for generic targets that a Class cannot
        // express.
        return gson.fromJson(json, typeOfT);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Produces the same output as toJson.
     */
    public static String string(Object object) {
        return gson.toJson(object);
    }

    /**
     * A discovery model (a Thing) as JSON, as the call-to-action performer passes it on.
     */
    public static String ptModelToJson(Object model) {
        // Uses the Expose-only instance, so the model's runtime fields stay out of the JSON.
        return gson.toJson(model);
    }
}
