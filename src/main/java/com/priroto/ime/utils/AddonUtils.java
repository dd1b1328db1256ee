/*
 * Maps an addon code to its English name or locale string using a JSON map that is loaded once and
 * cached in a static field. Whichever lookup runs first with a non-null Context fills the cache. A
 * downloaded copy in the app's files directory is preferred over the bundled asset, and Gson
 * parses it with a custom deserializer for the map type.
 */
package com.priroto.ime.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.priroto.ime.model.AddonNameDeserializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * Helper class to maintain the addon constants and utility methods
 */
public class AddonUtils {

    public static final String ADDON_LIST_FILE = "addon_compatibility_matrix.json";
    /**
     * Stays null until a parse assigns it, so a skipped or failed load is retried on every later
     * lookup.
     */
    private static Map<String, AddonInfo> englishNameLangMap;

    public static String getEnglishName(String addonCode, Context context) {
        String returnName;
        if (englishNameLangMap == null) {
            parseAddonNames(context);
        }
        if (englishNameLangMap != null && englishNameLangMap.get(addonCode) != null) {
            returnName = englishNameLangMap.get(addonCode).getEngName();
        } else {
            // If the code is unknown or the map could not be loaded, the code itself is returned
            // as the name.
            returnName = addonCode;
        }
        return returnName;
    }

    /**
     * Works like getEnglishName, but a missing entry falls back to a fixed locale instead of the
     * code, and an entry whose locale is unset returns null.
     */
    public static String getGaLocle(String addonCode, Context context) {
        String returnName;
        if (englishNameLangMap == null) {
            parseAddonNames(context);
        }
        if (englishNameLangMap != null && englishNameLangMap.get(addonCode) != null) {
            returnName = englishNameLangMap.get(addonCode).getGaLocale();
        } else {
            returnName = "en_in";
        }
        return returnName;
    }

    /**
     * Loads the addon map from the downloaded file if present, otherwise from the bundled asset.
     *
     * @param context
     */
    public static void parseAddonNames(Context context) {
        // Without a Context neither location can be resolved, so the cache is left untouched.
        if (context == null) {
            return;
        }
        try {
            InputStream stream;
            File file = new File(context.getFilesDir().getAbsolutePath() + "/"
                    + ADDON_LIST_FILE);
            // A file of the same name in private storage takes precedence over the packaged asset.
            if (file.exists()) {
                stream = new FileInputStream(file);
            } else {
                stream = context.getAssets().open(ADDON_LIST_FILE);
            }
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            String jsonString = new String(buffer, "UTF-8");
            // The deserializer is registered for the same map type that is passed to fromJson
            // below, so it builds the whole map.
            Gson gson = new GsonBuilder().registerTypeAdapter(
                    new TypeToken<Map<String, AddonInfo>>() {
                    }.getType(), new AddonNameDeserializer()).create();

            englishNameLangMap = gson.fromJson(jsonString,
                    new TypeToken<Map<String, AddonInfo>>() {
                    }.getType());

        } catch (Exception e) {
        }
    }
}
