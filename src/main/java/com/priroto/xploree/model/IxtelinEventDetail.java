/*
 * Gson fills the three string fields from the name, value and type keys. Nothing here checks type
 * against the two kinds, so the getters return exactly what was parsed, and null for any missing
 * key.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One named detail of an event: its name, its value, and its type ("literal": the value is sent as
 * it is; "template": the value names a field of the analytics event).
 */
public class IxtelinEventDetail {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("value")
    private String value;
    /**
     * The JSON key is type. Which of the two readings applies to value depends entirely on this
     * string.
     */
    @Expose
    @SerializedName("type")
    private String type;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
