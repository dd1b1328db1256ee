/*
 * Decodes a PropertyValue from its @Expose fields with a separate Gson. If the JSON has an
 * "offers" object, the primitive under its "@type" is turned into text and stored as the value.
 */
package com.priroto.discoveryengine.transport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.priroto.discoveryengine.model.PropertyValue;

import java.lang.reflect.Type;

public class PropertyValueDeserializer implements JsonDeserializer<PropertyValue> {

    static Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    @Override
    public PropertyValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        PropertyValue propertyValue = gson.fromJson(json, PropertyValue.class);
        // Without "offers", the value stays as the first pass decoded it.
        if(json.getAsJsonObject().has("offers")) {
            JsonObject offers = json.getAsJsonObject().getAsJsonObject("offers");
            JsonPrimitive value = offers.get("@type").getAsJsonPrimitive();
            // Numbers go through getAsDouble, so a JSON 5 is stored as "5.0". A boolean true
            // becomes "true".
            if(value.isNumber()) {
                propertyValue.setValue(value.getAsDouble() + "");
            } else if (value.isBoolean()) {
                propertyValue.setValue(value.getAsBoolean() + "");
            } else if (value.isString()) {
                propertyValue.setValue(value.getAsString() + "");
            }
        }
        return propertyValue;
    }
}
