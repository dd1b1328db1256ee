/*
 * Deserializes a KulfyResponse by handing the JSON tree to a new plain Gson, and returns null when
 * the element itself is null.
 */
package com.priroto.gifex.source.kulfy.transport;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.priroto.gifex.source.kulfy.model.KulfyResponse;

import java.lang.reflect.Type;

public class KulfyResponseDeserializer implements JsonDeserializer<KulfyResponse> {
    @Override
    public KulfyResponse deserialize(JsonElement json, Type typeOfT,
                                      JsonDeserializationContext context) throws JsonParseException {
        JsonElement data = json;
        KulfyResponse response = null;
        if (data != null) {
            // A fresh Gson without this adapter registered does not re-enter this deserializer,
            // but it also skips the outer Gson's @Expose exclusion.
            Gson gson = new Gson();
            response = gson.fromJson(json, KulfyResponse.class);
        }
        return response;
    }
}
