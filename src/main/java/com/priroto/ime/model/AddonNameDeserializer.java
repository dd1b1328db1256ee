/*
 * A Gson deserializer that builds a map from display name to AddonInfo. The English name is filled
 * with the same display name. A missing "addons" array yields an empty map. Entries without
 * "displayname" are skipped, and a later entry with a repeated display name replaces the earlier
 * one. The top-level element must be an object, or getAsJsonObject throws.
 */
package com.priroto.ime.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.priroto.ime.utils.AddonInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the add-on compatibility matrix ({"addons": [{"displayname", "ga_locale", ...}]}) into
 * the add-ons' names and analytics locales, by display name.
 */
public class AddonNameDeserializer implements JsonDeserializer<Map<String, AddonInfo>> {
    @Override
    public Map<String, AddonInfo> deserialize(JsonElement json, Type typeOfT,
                                              JsonDeserializationContext context) throws JsonParseException {
        Map<String, AddonInfo> addonNames = new HashMap<>();
        JsonArray addons = json.getAsJsonObject().getAsJsonArray("addons");
        if (addons == null) {
            return addonNames;
        }
        for (JsonElement element : addons) {
            JsonObject addon = element.getAsJsonObject();
            if (!addon.has("displayname")) {
                continue;
            }
            AddonInfo info = new AddonInfo();
            String displayName = addon.get("displayname").getAsString();
            info.setmDisplayName(displayName);
            info.setEngName(displayName);
            // Without "ga_locale" the info keeps whatever locale AddonInfo starts with.
            if (addon.has("ga_locale")) {
                info.setGaLocale(addon.get("ga_locale").getAsString());
            }
            addonNames.put(displayName, info);
        }
        return addonNames;
    }
}
