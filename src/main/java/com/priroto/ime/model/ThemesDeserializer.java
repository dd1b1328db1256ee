/*
 * Builds a ThemeModel for Gson from one JSON theme object, reading each key by hand. Color values
 * arrive as strings and go through Color.parseColor; a value that fails to parse becomes 0 instead
 * of aborting the whole theme. Some keys are required and make deserialize throw when absent,
 * while others are optional and leave the model's defaults. The drawables are built last, so the
 * returned model is ready to draw.
 */
package com.priroto.ime.model;

import android.graphics.Color;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import timber.log.Timber;

public class ThemesDeserializer implements JsonDeserializer<ThemeModel> {
    /**
     * Color.parseColor accepts #RRGGBB, #AARRGGBB or a color name it knows, and #RRGGBB gets alpha
     * 0xFF, so "#FF0000" gives 0xFFFF0000. Anything else, such as "FF0000" without the hash,
     * throws. The failure is logged and 0 is returned, which has alpha 0, so that color draws
     * fully transparent.
     */
    private int parseStringToColor(String str) {
        try {
            return Color.parseColor(str);
        } catch (Exception e) {
            Timber.e("Exception while parsing color values:" + e);
            return 0;
        }
    }

    @Override
    public ThemeModel deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        ThemeModel themeModel = new ThemeModel();
        // theme_id is required: JsonObject.get returns null for a missing key, so getAsLong would
        // throw a NullPointerException. theme_name, gradient_angle and each unguarded color key
        // below are required in the same way.
        themeModel.setThemeId(asJsonObject.get("theme_id").getAsLong());
        // The null check guards only against a missing key. A key present with a JSON null value
        // yields JsonNull, which passes the check and then makes getAsInt throw.
        if (asJsonObject.get("theme_type") != null) {
            themeModel.setThemeType(asJsonObject.get("theme_type").getAsInt());
        }
        if (asJsonObject.get("brightness") != null) {
            themeModel.setBrightness(asJsonObject.get("brightness").getAsInt());
        }
        if (asJsonObject.get("is_place_holder") != null) {
            themeModel.setIsPlaceHolder(asJsonObject.get("is_place_holder").getAsBoolean());
        }
        if (asJsonObject.get("time_stamp") != null) {
            themeModel.setTimeStamp(asJsonObject.get("time_stamp").getAsString());
        }
        if (asJsonObject.get("encoding_format") != null) {
            themeModel.setEncodingFormat(asJsonObject.get("encoding_format").getAsString());
        }
        if (asJsonObject.get("theme_port_image_url") != null) {
            themeModel.setThemePortImageUrl(asJsonObject.get("theme_port_image_url").getAsString());
        }
        if (asJsonObject.get("theme_land_image_url") != null) {
            themeModel.setThemeLandImageUrl(asJsonObject.get("theme_land_image_url").getAsString());
        }
        if (asJsonObject.get("theme_preview_image_url") != null) {
            themeModel.setThemePreviewImageUrl(asJsonObject.get("theme_preview_image_url").getAsString());
        }
        themeModel.setThemeName(asJsonObject.get("theme_name").getAsString());
        // Must be set before createDrawables at the end, because the keyboard background's
        // orientation is read from this value.
        themeModel.setGradientAngle(asJsonObject.get("gradient_angle").getAsInt());
        JsonElement isNewElement = asJsonObject.get("is_new");
        if (isNewElement != null) {
            themeModel.setNew(isNewElement.getAsBoolean());
        } else {
            // A missing is_new counts as false.
            themeModel.setNew(false);
        }
        // Fifteen required colors follow. Each key must exist, and a value that is not a valid
        // color string becomes 0 rather than failing the whole theme.
        themeModel.setKeyboardBGStartColor(parseStringToColor(asJsonObject.get("keyboard_bg_start").getAsString()));
        themeModel.setKeyboardBGEndColor(parseStringToColor(asJsonObject.get("keyboard_bg_end").getAsString()));
        themeModel.setKeyNormalColor(parseStringToColor(asJsonObject.get("key_bg_normal").getAsString()));
        themeModel.setKeyPressedColor(parseStringToColor(asJsonObject.get("key_bg_pressed").getAsString()));
        themeModel.setFunKeysNormal(parseStringToColor(asJsonObject.get("fun_keys_bg_normal").getAsString()));
        themeModel.setFunKeysPressed(parseStringToColor(asJsonObject.get("fun_keys_bg_pressed").getAsString()));
        themeModel.setPrimaryTextColor(parseStringToColor(asJsonObject.get("keys_primary_text").getAsString()));
        themeModel.setSecondaryTextColor(parseStringToColor(asJsonObject.get("keys_secondary_text").getAsString()));
        themeModel.setFunKeysTextColor(parseStringToColor(asJsonObject.get("func_keys_text").getAsString()));
        themeModel.setGestureTrailColor(parseStringToColor(asJsonObject.get("gesture_tail").getAsString()));
        themeModel.setPreviewTextColor(parseStringToColor(asJsonObject.get("key_preview_text").getAsString()));
        themeModel.setPopupBackground(parseStringToColor(asJsonObject.get("popup_bg").getAsString()));
        themeModel.setSuggBarBGColor(parseStringToColor(asJsonObject.get("sugg_bar_bg").getAsString()));
        themeModel.setAccSuggColor(parseStringToColor(asJsonObject.get("acc_sugg_txt").getAsString()));
        themeModel.setIntenticonFontColor(parseStringToColor(asJsonObject.get("intenticon_font_color").getAsString()));
        // Optional colors: when a key is absent the constructor default remains, which is 0 for
        // the highlight and the next key and -1 for kb_menu_item_bg.
        if (asJsonObject.get("key_highlight_bg") != null) {
            themeModel.setKeyHighlightColor(parseStringToColor(asJsonObject.get("key_highlight_bg").getAsString()));
        }
        if (asJsonObject.get("yahoo_font_color") != null) {
            themeModel.setYahooIconTextColor(parseStringToColor(asJsonObject.get("yahoo_font_color").getAsString()));
        }
        if (asJsonObject.get("kb_menu_item_bg") != null) {
            themeModel.setKbMenuItemBgColor(parseStringToColor(asJsonObject.get("kb_menu_item_bg").getAsString()));
        }
        // Runs last because createDrawables reads every color and the gradient angle set above.
        // Without it, every drawable getter on the returned model would return null.
        themeModel.createDrawables();
        return themeModel;
    }
}
