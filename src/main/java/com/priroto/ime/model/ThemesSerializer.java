package com.priroto.ime.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Turns a ThemeModel into a flat JSON object with snake_case keys and colors written as
 * "#"-prefixed hex strings.
 */
public class ThemesSerializer implements JsonSerializer<ThemeModel> {

  @Override
  public JsonElement serialize(ThemeModel theme, Type typeOfSrc,
                               JsonSerializationContext context) {

    JsonObject jsonObject = new JsonObject();

    jsonObject.addProperty("theme_id", theme.getThemeId());

    jsonObject.addProperty("theme_type", theme.getThemeType());

    // A brightness of zero is left out entirely, so a reader sees zero and a missing value the
    // same way.
    if (theme.getBrightness() != 0)
      jsonObject.addProperty("brightness", theme.getBrightness());

    jsonObject.addProperty("is_place_holder", theme.isPlaceHolder());
    jsonObject.addProperty("time_stamp", theme.getTimeStamp());
    jsonObject.addProperty("encoding_format", theme.getEncodingFormat());

    // Image URLs are optional; null ones are omitted rather than written as JSON null.
    if (theme.getThemePortImageUrl() != null)
      jsonObject.addProperty("theme_port_image_url", theme.getThemePortImageUrl());

    if (theme.getThemeLandImageUrl() != null)
      jsonObject.addProperty("theme_land_image_url", theme.getThemeLandImageUrl());

    String preview = theme.getThemePreviewImageUrl();
    if (preview != null)
      jsonObject.addProperty("theme_preview_image_url", preview);

    jsonObject.addProperty("theme_name", theme.getThemeName());
    jsonObject.addProperty("gradient_angle", theme.getGradientAngle());
    // Integer.toHexString drops leading zeros, so the string length varies with alpha: 0xFF112233
    // gives "#ff112233" but 0x00112233 gives "#112233", which a reader would take as a six-digit
    // color.
    jsonObject.addProperty("keyboard_bg_start",
        "#" + Integer.toHexString(theme.getKeyboardBGStartColor()));

    jsonObject.addProperty("keyboard_bg_end",
        "#" + Integer.toHexString(theme.getKeyboardBGEndColor()));

    jsonObject.addProperty("key_bg_normal",
        "#" + Integer.toHexString(theme.getKeyNormalColor()));

    jsonObject.addProperty("key_bg_pressed",
        "#" + Integer.toHexString(theme.getKeyPressedColor()));

    // "%08x" always yields eight hex digits, so a color with a zero alpha byte keeps its leading
    // zeros: 0x00FF0000 becomes "#00ff0000", not "#ff0000".
    jsonObject.addProperty("fun_keys_bg_normal",
        "#" + String.format("%08x", theme.getFunKeysNormal()));

    jsonObject.addProperty("fun_keys_bg_pressed",
        "#" + Integer.toHexString(theme.getFunKeysPressed()));

    jsonObject.addProperty("keys_primary_text",
        "#" + Integer.toHexString(theme.getPrimaryTextColor()));

    jsonObject.addProperty("keys_secondary_text",
        "#" + Integer.toHexString(theme.getSecondaryTextColor()));

    jsonObject.addProperty("func_keys_text",
        "#" + Integer.toHexString(theme.getFunKeysTextColor()));

    jsonObject.addProperty("gesture_tail",
        "#" + Integer.toHexString(theme.getGestureTrailColor()));

    jsonObject.addProperty("key_preview_text",
        "#" + Integer.toHexString(theme.getPreviewTextColor()));

    jsonObject.addProperty("popup_bg",
        "#" + Integer.toHexString(theme.getPopupBackground()));

    jsonObject.addProperty("sugg_bar_bg",
        "#" + Integer.toHexString(theme.getSuggBarBGColor()));

    jsonObject.addProperty("acc_sugg_txt",
        "#" + Integer.toHexString(theme.getAccSuggColor()));

    jsonObject.addProperty("intenticon_font_color",
        "#" + Integer.toHexString(theme.getIntenticonFontColor()));

    jsonObject.addProperty("yahoo_font_color",
        "#" + Integer.toHexString(theme.getYahooIconTextColor()));

    jsonObject.addProperty("key_highlight_bg",
        "#" + Integer.toHexString(theme.getKeyHighlightColor()));

    jsonObject.addProperty("kb_menu_item_bg",
        "#" + String.format("%08x", theme.getKbMenuItemBgColor()));

    // The flag is written as the string "true" or "false", unlike is_place_holder, which is a JSON
    // boolean; readers of this key must expect a string.
    jsonObject.addProperty("is_new", Boolean.toString(theme.isNew()));

    return jsonObject;
  }
}
