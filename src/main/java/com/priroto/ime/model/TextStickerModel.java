/*
 * A plain Gson mapping with read-only getters. Field names follow the JSON keys, except
 * defaultOff. Colours stay as the JSON strings, and nothing here parses or checks them. toString
 * joins every field, so two styles give the same string only when all their fields print the same.
 */
package com.priroto.ime.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One text-sticker style of fonts/sticker_font.json: the font asset, how the text is drawn
 * (Default, TwoStroke, ThreeStroke), its colours as "#RRGGBB" strings and the shadow. The selected
 * style is kept in the preferences as this model's JSON.
 */
public class TextStickerModel {
    @SerializedName("font_text")
    @Expose
    private String font_text;
    @SerializedName("font_path")
    @Expose
    private String font_path;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("text_color")
    @Expose
    private String text_color;
    @SerializedName("stroke_color")
    @Expose
    private String stroke_color;
    @SerializedName("boarder_color")
    @Expose
    private String boarder_color;
    @SerializedName("shadow_color")
    @Expose
    private String shadow_color;
    /**
     * radius, start_position_x and start_position_y read 0 when their keys are missing, because
     * Gson leaves these primitives untouched.
     */
    @SerializedName("radius")
    @Expose
    private float radius;
    @SerializedName("start_position_x")
    @Expose
    private float start_position_x;
    @SerializedName("start_position_y")
    @Expose
    private float start_position_y;
    /**
     * False when "default_off" is missing.
     */
    @SerializedName("default_off")
    @Expose
    private boolean defaultOff;

    public String getFontText() {
        return font_text;
    }

    public String getFont_path() {
        return font_path;
    }

    public String getType() {
        return type;
    }

    public String getText_color() {
        return text_color;
    }

    public String getStroke_color() {
        return stroke_color;
    }

    public String getBoarder_color() {
        return boarder_color;
    }

    public String getShadow_color() {
        return shadow_color;
    }

    public float getRadius() {
        return radius;
    }

    public float getStart_position_x() {
        return start_position_x;
    }

    public float getStart_position_y() {
        return start_position_y;
    }

    public boolean isDefaultOff() {
        return defaultOff;
    }

    /** The style's fields, by which TextStickerAdapter tells the selected style (read back from the preferences). */
    @Override
    public String toString() {
        // Fields are joined in declaration order, and a missing string prints as "null". For
        // example, font_text "Hi", font_path "f.ttf" and type "Default" with nothing else gives
        // "Hi|f.ttf|Default|null|null|null|null|0.0|0.0|0.0|false".
        return font_text + "|" + font_path + "|" + type + "|" + text_color + "|" + stroke_color + "|" + boarder_color
                + "|" + shadow_color + "|" + radius + "|" + start_position_x + "|" + start_position_y + "|" + defaultOff;
    }
}
