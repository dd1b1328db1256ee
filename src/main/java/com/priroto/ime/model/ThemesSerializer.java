/*
 * Gson serializer that flattens a ThemeModel into one JsonObject with snake_case keys. Gson calls
 * serialize for each ThemeModel once this class is registered as a type adapter. Identity and
 * metadata fields come first. Brightness and the image URLs follow, left out when unset, and then
 * each color as a "#"-prefixed eight-digit hex string. Keys appear in the order of the addProperty
 * calls.
 */
package com.priroto.ime.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ThemesSerializer implements JsonSerializer<ThemeModel> {

  @Override
  public JsonElement serialize(ThemeModel theme, Type typeOfSrc,
                               JsonSerializationContext context) {

    // A new object is built on each call, so no state carries over between themes.
    JsonObject jsonObject = new JsonObject();

    // A null theme fails here with a NullPointerException before any property is written.
    jsonObject.addProperty("theme_id", theme.getThemeId());

    jsonObject.addProperty("theme_type", theme.getThemeType());

    // A brightness of zero leaves the key out, so a reader cannot tell 0 from a value that was
    // never set.
    if (theme.getBrightness() != 0)
      jsonObject.addProperty("brightness", theme.getBrightness());

    jsonObject.addProperty("is_place_holder", theme.isPlaceHolder());
    jsonObject.addProperty("time_stamp", theme.getTimeStamp());
    jsonObject.addProperty("encoding_format", theme.getEncodingFormat());

    // Each image URL key is written only when non-null, so a missing image shows up as an absent
    // key rather than a JSON null.
    if (theme.getThemePortImageUrl() != null)
      jsonObject.addProperty("theme_port_image_url", theme.getThemePortImageUrl());

    if (theme.getThemeLandImageUrl() != null)
      jsonObject.addProperty("theme_land_image_url", theme.getThemeLandImageUrl());

    String preview = theme.getThemePreviewImageUrl();
    if (preview != null)
      jsonObject.addProperty("theme_preview_image_url", preview);

    jsonObject.addProperty("theme_name", theme.getThemeName());
    jsonObject.addProperty("gradient_angle", theme.getGradientAngle());
    // Colors are written with "%08x" so the string length never varies with alpha: 0xFF112233
    // gives "#ff112233" and 0x00112233 gives "#00112233", never a six-digit
    // color.
    jsonObject.addProperty("keyboard_bg_start",
        "#" + String.format("%08x", theme.getKeyboardBGStartColor()));

    // Hex formatting uses two's complement, so a negative int such as -1 prints as "ffffffff" with
    // no minus sign and the string still has eight digits.
    jsonObject.addProperty("keyboard_bg_end",
        "#" + String.format("%08x", theme.getKeyboardBGEndColor()));

    jsonObject.addProperty("key_bg_normal",
        "#" + String.format("%08x", theme.getKeyNormalColor()));

    jsonObject.addProperty("key_bg_pressed",
        "#" + String.format("%08x", theme.getKeyPressedColor()));

    jsonObject.addProperty("fun_keys_bg_normal",
        "#" + String.format("%08x", theme.getFunKeysNormal()));

    jsonObject.addProperty("fun_keys_bg_pressed",
        "#" + String.format("%08x", theme.getFunKeysPressed()));

    jsonObject.addProperty("keys_primary_text",
        "#" + String.format("%08x", theme.getPrimaryTextColor()));

    jsonObject.addProperty("keys_secondary_text",
        "#" + String.format("%08x", theme.getSecondaryTextColor()));

    jsonObject.addProperty("func_keys_text",
        "#" + String.format("%08x", theme.getFunKeysTextColor()));

    jsonObject.addProperty("gesture_tail",
        "#" + String.format("%08x", theme.getGestureTrailColor()));

    jsonObject.addProperty("key_preview_text",
        "#" + String.format("%08x", theme.getPreviewTextColor()));

    jsonObject.addProperty("popup_bg",
        "#" + String.format("%08x", theme.getPopupBackground()));

    jsonObject.addProperty("sugg_bar_bg",
        "#" + String.format("%08x", theme.getSuggBarBGColor()));

    jsonObject.addProperty("acc_sugg_txt",
        "#" + String.format("%08x", theme.getAccSuggColor()));

    jsonObject.addProperty("intenticon_font_color",
        "#" + String.format("%08x", theme.getIntenticonFontColor()));

    jsonObject.addProperty("yahoo_font_color",
        "#" + String.format("%08x", theme.getYahooIconTextColor()));

    jsonObject.addProperty("key_highlight_bg",
        "#" + String.format("%08x", theme.getKeyHighlightColor()));

    jsonObject.addProperty("kb_menu_item_bg",
        "#" + String.format("%08x", theme.getKbMenuItemBgColor()));

    // This is written as the string "true" or "false", not as a JSON boolean like is_place_holder,
    // so readers must parse it as text.
    jsonObject.addProperty("is_new", Boolean.toString(theme.isNew()));

    // Gson writes this object in place of the ThemeModel.
    return jsonObject;
  }
}
