/*
 * Holds one keyboard theme: its metadata and ARGB color ints, plus the Drawable objects built from
 * those colors. Colors are set first, by setters or by a deserializer. createDrawables then turns
 * them into solid rounded GradientDrawables, oriented by gradientAngle, and wraps most of them in
 * StateListDrawables that change color when a view is pressed or selected.
 * createIncognitoResources removes saturation from many of the colors in place and then rebuilds
 * the drawables. Drawable fields stay null until createDrawables runs, either directly or through
 * createIncognitoResources, or until a setter fills them; equality rests on the theme id alone.
 */
package com.priroto.ime.model;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.graphics.ColorUtils;

import com.google.gson.annotations.SerializedName;

public class ThemeModel {
    @SerializedName("theme_name")
    private String themeName;

    /**
     * Builds a two-state background with 15px corners. A StateListDrawable shows the first entry
     * whose state set matches, so the pressed entry must come before the catch-all default.
     * Otherwise the default would always win and the pressed color would never show. Both entries
     * pass the same color as start and end, which gives a flat fill.
     */
    public StateListDrawable addStateListDrawable(int normalColor, int pressedColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, createGradientDrawable(pressedColor, pressedColor, 15.0f));
        // An empty state set matches every state, so this entry serves as the fallback and has to
        // stay last.
        stateListDrawable.addState(new int[0], createGradientDrawable(normalColor, normalColor, 15.0f));
        return stateListDrawable;
    }

    /**
     * Draws only an outline: no fill colors are set, so just a 2px stroke in strokeColor with 4px
     * corners is painted. createDrawables uses it for the key highlight.
     */
    public GradientDrawable createGradientDrawable(int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(4.0f);
        // 0 is GradientDrawable.LINEAR_GRADIENT.
        gradientDrawable.setGradientType(0);
        gradientDrawable.setStroke(2, strokeColor);
        return gradientDrawable;
    }

    /**
     * There is a pressed entry but no default entry. Outside the pressed state no entry matches,
     * so nothing is drawn and whatever lies behind the view shows through until it is touched.
     */
    public StateListDrawable addStateListDrawablePressed(int pressedColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, createGradientDrawable(pressedColor, pressedColor, 4.0f));
        return stateListDrawable;
    }

    public int getKbMenuItemBgColor() {
        return this.kbMenuItemBgColor;
    }

    /**
     * This is the base fill for every state-list helper here. The orientation is read from
     * gradientAngle at call time, so the angle must be set before this runs. Drawables built
     * earlier do not follow a later angle change. When startColor equals endColor the result is
     * one flat color whatever the orientation; cornerRadius is in pixels.
     */
    public GradientDrawable createGradientDrawable(int startColor, int endColor, float cornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable(getGradientOrientation(), new int[]{startColor, endColor});
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setGradientType(0);
        return gradientDrawable;
    }

    // Removes the saturation of a color while keeping its hue, lightness and alpha.
    private int saturateForIncognitoMode(int color) {
        float[] hsl = new float[3];
        // colorToHSL ignores alpha and fills hue in [0,360) and saturation and lightness in [0,1].
        ColorUtils.colorToHSL(color, hsl);
        hsl[1] = 0.0f;
        // HSLToColor always returns an opaque color, so the original alpha is shifted down from
        // bits 24 to 31 and put back. Example: 0x80FF0000 gives HSL (0, 1, 0.5). With saturation 0
        // that maps to 0xFF808080, and restoring alpha 0x80 gives 0x80808080.
        return ColorUtils.setAlphaComponent(ColorUtils.HSLToColor(hsl), color >> 24 & 0xff);
    }

    /**
     * Three-state variant. Selected is matched before pressed, so a view that is both selected and
     * pressed shows selectedColor. The empty state set comes last as the default.
     */
    public StateListDrawable addStateListDrawable(int normalColor, int pressedColor, int selectedColor, float cornerRadius) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, createGradientDrawable(selectedColor, selectedColor, cornerRadius));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, createGradientDrawable(pressedColor, pressedColor, cornerRadius));
        stateListDrawable.addState(new int[0], createGradientDrawable(normalColor, normalColor, cornerRadius));
        return stateListDrawable;
    }

    /**
     * Rebuilds every drawable field from the current color fields. It assigns new objects rather
     * than changing existing ones, so drawables handed out earlier keep their old colors. Colors
     * and gradientAngle must already be set when it runs; ThemesDeserializer calls it as its final
     * step.
     */
    public void createDrawables() {
        // Radius 0 gives square corners. This is the only call here that passes two different
        // colors, so it is the one drawable where gradientAngle visibly changes the result.
        this.keyboardBGDrawable = createGradientDrawable(this.keyboardBGStartColor, this.keyboardBGEndColor, 0.0f);
        // keyTransparentColor defaults to 0, which has alpha 0. The key body is therefore
        // invisible until pressed or selected, and both of those states use keyPressedColor with
        // 4px corners.
        this.transparentKeyBGDrawable = addStateListDrawable(this.keyTransparentColor, this.keyPressedColor, this.keyPressedColor, 4.0f);
        this.keyBGDrawable = addStateListDrawable(this.keyNormalColor, this.keyPressedColor);
        this.transSuggBGDrawable = addStateListDrawablePressed(this.keyNormalColor);
        this.popupKeyBGDrawable = addStateListDrawable(this.keyTransparentColor, this.keyPressedColor);
        this.suggBGDrawable = addStateListDrawable(this.suggBarBGColor, this.keyPressedColor);
        this.funKeysBGDrawable = addStateListDrawable(this.keyTransparentColor, this.funKeysPressed);
        this.emojiKeyBGDrawable = addStateListDrawable(this.keyNormalColor, this.keyPressedColor);
        // Unlike funKeysBGDrawable above, this one has a visible normal state in funKeysNormal.
        this.emojiFunKeysBG = addStateListDrawable(this.funKeysNormal, this.funKeysPressed);
        // Uses the stroke-only overload, so the highlight is an outline rather than a filled key.
        this.keyHighlightDrawable = createGradientDrawable(this.keyHighlightBackground);
        // Selected and pressed both use keyPressedColor with square corners; otherwise the fill is
        // suggBarBGColor.
        this.emojiTabKeyBGDrawable = addStateListDrawable(this.suggBarBGColor, this.keyPressedColor, this.keyPressedColor, 0.0f);
    }

    /**
     * Overwrites the listed colors with their unsaturated versions, so the original colors can no
     * longer be read from this object. A second call leaves the colors unchanged, since a gray
     * maps back to the same gray. keyHighlightBackground and keyTransparentColor are not in the
     * list, so the rebuilt highlight outline keeps its hue. The incognitoMode flag is neither read
     * nor set here.
     */
    public void createIncognitoResources() {
        this.keyboardBGEndColor = saturateForIncognitoMode(this.keyboardBGEndColor);
        this.keyNormalColor = saturateForIncognitoMode(this.keyNormalColor);
        this.keyPressedColor = saturateForIncognitoMode(this.keyPressedColor);
        this.funKeysNormal = saturateForIncognitoMode(this.funKeysNormal);
        this.funKeysPressed = saturateForIncognitoMode(this.funKeysPressed);
        this.yahooIconTextColor = saturateForIncognitoMode(this.yahooIconTextColor);
        this.keyboardBGStartColor = saturateForIncognitoMode(this.keyboardBGStartColor);
        this.intenticonFontColor = saturateForIncognitoMode(this.intenticonFontColor);
        this.primaryTextColor = saturateForIncognitoMode(this.primaryTextColor);
        this.secondaryTextColor = saturateForIncognitoMode(this.secondaryTextColor);
        this.funKeysTextColor = saturateForIncognitoMode(this.funKeysTextColor);
        this.gestureTrailColor = saturateForIncognitoMode(this.gestureTrailColor);
        this.previewTextColor = saturateForIncognitoMode(this.previewTextColor);
        this.suggBarBGColor = saturateForIncognitoMode(this.suggBarBGColor);
        this.accSuggColor = saturateForIncognitoMode(this.accSuggColor);
        this.popupBackground = saturateForIncognitoMode(this.popupBackground);
        this.kbMenuItemBgColor = saturateForIncognitoMode(this.kbMenuItemBgColor);
        // Must come after the color changes: without it the drawable fields would still hold the
        // colored versions built earlier.
        createDrawables();
    }

    /**
     * Degrees; the default 0 gives a left-to-right fill.
     */
    @SerializedName("gradient_angle")
    private int gradientAngle = 0;
    /**
     * No setter here assigns it; the value 0 has alpha 0, and that is what makes the
     * transparent-key drawables see-through.
     */
    private int keyTransparentColor = 0;
    private int gestureFloatingPreviewColor = -420679695;
    /**
     * Stays -1 when the JSON lacks kb_menu_item_bg, because the deserializer sets it only when
     * that key is present.
     */
    @SerializedName("kb_menu_item_bg")
    private int kbMenuItemBgColor = -1;
    /**
     * Together with keyboardBGEndColor, this forms the two ends of the only two-color gradient
     * built in createDrawables.
     */
    @SerializedName("keyboard_bg_start")
    private int keyboardBGStartColor;
    @SerializedName("keyboard_bg_end")
    private int keyboardBGEndColor;
    @SerializedName("theme_preview_image_url")
    private String themePreviewImageUrl;
    @SerializedName("key_bg_normal")
    private int keyNormalColor;
    @SerializedName("key_bg_pressed")
    private int keyPressedColor;
    @SerializedName("fun_keys_bg_normal")
    private int funKeysNormal;
    @SerializedName("fun_keys_bg_pressed")
    private int funKeysPressed;
    @SerializedName("keys_primary_text")
    private int primaryTextColor;
    @SerializedName("keys_secondary_text")
    private int secondaryTextColor;
    @SerializedName("func_keys_text")
    private int funKeysTextColor;
    @SerializedName("yahoo_font_color")
    private int yahooIconTextColor;
    @SerializedName("gesture_tail")
    private int gestureTrailColor;
    @SerializedName("key_preview_text")
    private int previewTextColor;
    @SerializedName("popup_bg")
    private int popupBackground;
    @SerializedName("sugg_bar_bg")
    private int suggBarBGColor;
    @SerializedName("acc_sugg_txt")
    private int accSuggColor;
    @SerializedName("encoding_format")
    private String encodingFormat;
    @SerializedName("key_highlight_bg")
    private int keyHighlightBackground;
    @SerializedName("intenticon_font_color")
    private int intenticonFontColor;
    @SerializedName("theme_land_image_url")
    private String themeLandImageUrl;
    @SerializedName("theme_type")
    private int themeType;
    /**
     * This id is the only field that equals and hashCode look at.
     */
    @SerializedName("theme_id")
    private long themeId;
    @SerializedName("theme_port_image_url")
    private String themePortImageUrl;
    @SerializedName("is_new")
    private boolean isNew;
    @SerializedName("brightness")
    private int brightness;
    @SerializedName("is_place_holder")
    private boolean isPlaceHolder;
    @SerializedName("time_stamp")
    private String themeTimeStamp;
    /**
     * These drawable fields are derived, not read from JSON: createDrawables, the setters and the
     * copy constructor are the only places that fill them.
     */
    private GradientDrawable keyHighlightDrawable;
    private GradientDrawable keyboardBGDrawable;
    private StateListDrawable transparentKeyBGDrawable;
    private StateListDrawable keyBGDrawable;
    private StateListDrawable transSuggBGDrawable;
    private StateListDrawable popupKeyBGDrawable;
    private StateListDrawable emojiKeyBGDrawable;
    private StateListDrawable emojiFunKeysBG;
    private StateListDrawable suggBGDrawable;
    private StateListDrawable funKeysBGDrawable;
    private StateListDrawable emojiTabKeyBGDrawable;
    /**
     * A plain flag set only by its setter and copied by the copy constructor.
     */
    private boolean incognitoMode;

    /**
     * String fields start null, booleans false, drawables null, and int fields 0 except
     * gestureFloatingPreviewColor and kbMenuItemBgColor, which keep their initializers.
     */
    public ThemeModel() {
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof ThemeModel)) {
            return false;
        }
        // Colors are not compared. A copy changed by createIncognitoResources still equals its
        // source.
        return this.themeId == ((ThemeModel) o).themeId;
    }

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits, and equal ids always hash alike, so the equals/hashCode
        // contract holds. Ids that differ only above bit 31 collide: 1 and 4294967297 both hash to
        // 1.
        return (int) this.themeId;
    }

    public int getAccSuggColor() {
        return this.accSuggColor;
    }

    public int getBrightness() {
        return this.brightness;
    }

    public StateListDrawable getEmojiFunKeysBG() {
        return this.emojiFunKeysBG;
    }

    public StateListDrawable getEmojiSpacebarBG() {
        return this.emojiKeyBGDrawable;
    }

    public StateListDrawable getEmojiTabKeyBG() {
        return this.emojiTabKeyBGDrawable;
    }

    public String getEncodingFormat() {
        return this.encodingFormat;
    }

    public int getFunKeysNormal() {
        return this.funKeysNormal;
    }

    public int getFunKeysPressed() {
        return this.funKeysPressed;
    }

    public int getFunKeysTextColor() {
        return this.funKeysTextColor;
    }

    public StateListDrawable getFunctionalKeysBG() {
        return this.funKeysBGDrawable;
    }

    public int getGestureFloatingPreviewColor() {
        return this.popupBackground;
    }

    public int getGestureTrailColor() {
        return this.gestureTrailColor;
    }

    public int getGradientAngle() {
        return this.gradientAngle;
    }

    /**
     * Maps gradientAngle, counted counterclockwise from a left-to-right fill, to an orientation: 0
     * LEFT_RIGHT, 45 BL_TR, 90 BOTTOM_TOP, 135 BR_TL, 180 RIGHT_LEFT, 225 TR_BL, 270 TOP_BOTTOM,
     * 315 TL_BR. Angles are not normalised, so any other value, such as 30, 360 or -90, falls
     * through to BOTTOM_TOP just like 90.
     */
    public GradientDrawable.Orientation getGradientOrientation() {
        GradientDrawable.Orientation orientation;
        int gradientAngle2 = getGradientAngle();
        if (gradientAngle2 != 0) {
            if (gradientAngle2 != 45) {
                if (gradientAngle2 != 90) {
                    if (gradientAngle2 != 135) {
                        if (gradientAngle2 != 180) {
                            if (gradientAngle2 != 225) {
                                if (gradientAngle2 != 270) {
                                    if (gradientAngle2 != 315) {
                                        // This is the fallback for every angle not listed above.
                                        return GradientDrawable.Orientation.BOTTOM_TOP;
                                    }
                                    orientation = GradientDrawable.Orientation.TL_BR;
                                } else {
                                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                                }
                            } else {
                                orientation = GradientDrawable.Orientation.TR_BL;
                            }
                        } else {
                            orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                        }
                    } else {
                        orientation = GradientDrawable.Orientation.BR_TL;
                    }
                } else {
                    orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                }
            } else {
                orientation = GradientDrawable.Orientation.BL_TR;
            }
        } else {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        }
        return orientation;
    }

    public int getIntenticonFontColor() {
        return this.intenticonFontColor;
    }

    public StateListDrawable getKeyBG() {
        return this.keyBGDrawable;
    }

    public GradientDrawable getKeyHighLightBG() {
        return this.keyHighlightDrawable;
    }

    public int getKeyHighlightColor() {
        return this.keyHighlightBackground;
    }

    public int getKeyNormalColor() {
        return this.keyNormalColor;
    }

    public int getKeyPressedColor() {
        return this.keyPressedColor;
    }

    public GradientDrawable getKeyboardBG() {
        return this.keyboardBGDrawable;
    }

    public int getKeyboardBGEndColor() {
        return this.keyboardBGEndColor;
    }

    public int getKeyboardBGStartColor() {
        return this.keyboardBGStartColor;
    }

    public int getPopupBackground() {
        return this.popupBackground;
    }

    public StateListDrawable getPopupKeyBGDrawable() {
        return this.popupKeyBGDrawable;
    }

    public int getPreviewTextColor() {
        return this.previewTextColor;
    }

    public int getPrimaryTextColor() {
        return this.primaryTextColor;
    }

    public int getSecondaryTextColor() {
        return this.secondaryTextColor;
    }

    public StateListDrawable getSuggBGDrawable() {
        return this.suggBGDrawable;
    }

    public int getSuggBarBGColor() {
        return this.suggBarBGColor;
    }

    public long getThemeId() {
        return this.themeId;
    }

    public String getThemeLandImageUrl() {
        return this.themeLandImageUrl;
    }

    public String getThemeName() {
        return this.themeName;
    }

    public String getThemePortImageUrl() {
        return this.themePortImageUrl;
    }

    public String getThemePreviewImageUrl() {
        return this.themePreviewImageUrl;
    }

    public int getThemeType() {
        return this.themeType;
    }

    public String getTimeStamp() {
        return this.themeTimeStamp;
    }

    public StateListDrawable getTransSuggBGDrawable() {
        return this.transSuggBGDrawable;
    }

    public StateListDrawable getTransparentKeyBG() {
        return this.transparentKeyBGDrawable;
    }

    public int getYahooIconTextColor() {
        return this.yahooIconTextColor;
    }

    public boolean isIncognitoMode() {
        return this.incognitoMode;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public boolean isPlaceHolder() {
        return this.isPlaceHolder;
    }

    public void setAccSuggColor(int accSuggColor) {
        this.accSuggColor = accSuggColor;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setEmojiTabKeyBGDrawable(StateListDrawable stateListDrawable) {
        this.emojiTabKeyBGDrawable = stateListDrawable;
    }

    public void setEncodingFormat(String str) {
        this.encodingFormat = str;
    }

    public void setFunKeysBGDrawable(StateListDrawable stateListDrawable) {
        this.funKeysBGDrawable = stateListDrawable;
    }

    public void setFunKeysNormal(int funKeysNormal) {
        this.funKeysNormal = funKeysNormal;
    }

    public void setFunKeysPressed(int funKeysPressed) {
        this.funKeysPressed = funKeysPressed;
    }

    public void setFunKeysTextColor(int funKeysTextColor) {
        this.funKeysTextColor = funKeysTextColor;
    }

    public void setGestureFloatingPreviewColor(int gestureFloatingPreviewColor) {
        this.gestureFloatingPreviewColor = gestureFloatingPreviewColor;
    }

    public void setGestureTrailColor(int gestureTrailColor) {
        this.gestureTrailColor = gestureTrailColor;
    }

    public void setGradientAngle(int gradientAngle) {
        this.gradientAngle = gradientAngle;
    }

    public void setIncognitoMode(boolean incognitoMode) {
        this.incognitoMode = incognitoMode;
    }

    public void setIntenticonFontColor(int intenticonFontColor) {
        this.intenticonFontColor = intenticonFontColor;
    }

    public void setIsPlaceHolder(boolean isPlaceHolder) {
        this.isPlaceHolder = isPlaceHolder;
    }

    public void setKbMenuItemBgColor(int kbMenuItemBgColor) {
        this.kbMenuItemBgColor = kbMenuItemBgColor;
    }

    public void setKeyBGDrawable(StateListDrawable stateListDrawable) {
        this.keyBGDrawable = stateListDrawable;
    }

    public void setKeyHighlightColor(int keyHighlightBackground) {
        this.keyHighlightBackground = keyHighlightBackground;
    }

    public void setKeyNormalColor(int keyNormalColor) {
        this.keyNormalColor = keyNormalColor;
    }

    public void setKeyPressedColor(int keyPressedColor) {
        this.keyPressedColor = keyPressedColor;
    }

    public void setKeyboardBGDrawable(GradientDrawable gradientDrawable) {
        this.keyboardBGDrawable = gradientDrawable;
    }

    public void setKeyboardBGEndColor(int keyboardBGEndColor) {
        this.keyboardBGEndColor = keyboardBGEndColor;
    }

    public void setKeyboardBGStartColor(int keyboardBGStartColor) {
        this.keyboardBGStartColor = keyboardBGStartColor;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setPopupBackground(int popupBackground) {
        this.popupBackground = popupBackground;
    }

    public void setPopupKeyBGDrawable(StateListDrawable stateListDrawable) {
        this.popupKeyBGDrawable = stateListDrawable;
    }

    public void setPreviewTextColor(int previewTextColor) {
        this.previewTextColor = previewTextColor;
    }

    public void setPrimaryTextColor(int primaryTextColor) {
        this.primaryTextColor = primaryTextColor;
    }

    public void setSecondaryTextColor(int secondaryTextColor) {
        this.secondaryTextColor = secondaryTextColor;
    }

    public void setSuggBGDrawable(StateListDrawable stateListDrawable) {
        this.suggBGDrawable = stateListDrawable;
    }

    public void setSuggBarBGColor(int suggBarBGColor) {
        this.suggBarBGColor = suggBarBGColor;
    }

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    public void setThemeLandImageUrl(String str) {
        this.themeLandImageUrl = str;
    }

    public void setThemeName(String str) {
        this.themeName = str;
    }

    public void setThemePortImageUrl(String str) {
        this.themePortImageUrl = str;
    }

    public void setThemePreviewImageUrl(String str) {
        this.themePreviewImageUrl = str;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }

    public void setTimeStamp(String str) {
        this.themeTimeStamp = str;
    }

    public void setTransparentKeyBGDrawable(StateListDrawable stateListDrawable) {
        this.transparentKeyBGDrawable = stateListDrawable;
    }

    public void setYahooIconTextColor(int yahooIconTextColor) {
        this.yahooIconTextColor = yahooIconTextColor;
    }

    /**
     * Copies each field one by one. Strings and Drawables are copied by reference, so the copy
     * shares Drawable instances with the source until createDrawables replaces them on one side.
     * Because that method assigns new objects, running createIncognitoResources on the copy leaves
     * the source's colors and drawables untouched.
     */
    public ThemeModel(ThemeModel themeModel) {
        this.themeName = themeModel.themeName;
        this.gradientAngle = themeModel.gradientAngle;
        this.keyTransparentColor = themeModel.keyTransparentColor;
        this.gestureFloatingPreviewColor = themeModel.gestureFloatingPreviewColor;
        this.keyboardBGStartColor = themeModel.keyboardBGStartColor;
        this.keyboardBGEndColor = themeModel.keyboardBGEndColor;
        this.themePreviewImageUrl = themeModel.themePreviewImageUrl;
        this.keyNormalColor = themeModel.keyNormalColor;
        this.keyPressedColor = themeModel.keyPressedColor;
        this.funKeysNormal = themeModel.funKeysNormal;
        this.funKeysPressed = themeModel.funKeysPressed;
        this.primaryTextColor = themeModel.primaryTextColor;
        this.secondaryTextColor = themeModel.secondaryTextColor;
        this.funKeysTextColor = themeModel.funKeysTextColor;
        this.yahooIconTextColor = themeModel.yahooIconTextColor;
        this.gestureTrailColor = themeModel.gestureTrailColor;
        this.previewTextColor = themeModel.previewTextColor;
        this.popupBackground = themeModel.popupBackground;
        this.suggBarBGColor = themeModel.suggBarBGColor;
        this.accSuggColor = themeModel.accSuggColor;
        this.kbMenuItemBgColor = themeModel.kbMenuItemBgColor;
        this.encodingFormat = themeModel.encodingFormat;
        this.keyHighlightBackground = themeModel.keyHighlightBackground;
        this.intenticonFontColor = themeModel.intenticonFontColor;
        this.themeLandImageUrl = themeModel.themeLandImageUrl;
        this.themeType = themeModel.themeType;
        this.themeId = themeModel.themeId;
        this.themePortImageUrl = themeModel.themePortImageUrl;
        this.isNew = themeModel.isNew;
        this.brightness = themeModel.brightness;
        this.isPlaceHolder = themeModel.isPlaceHolder;
        this.themeTimeStamp = themeModel.themeTimeStamp;
        this.keyHighlightDrawable = themeModel.keyHighlightDrawable;
        this.keyboardBGDrawable = themeModel.keyboardBGDrawable;
        this.transparentKeyBGDrawable = themeModel.transparentKeyBGDrawable;
        this.keyBGDrawable = themeModel.keyBGDrawable;
        this.transSuggBGDrawable = themeModel.transSuggBGDrawable;
        this.popupKeyBGDrawable = themeModel.popupKeyBGDrawable;
        this.emojiKeyBGDrawable = themeModel.emojiKeyBGDrawable;
        this.emojiFunKeysBG = themeModel.emojiFunKeysBG;
        this.suggBGDrawable = themeModel.suggBGDrawable;
        this.funKeysBGDrawable = themeModel.funKeysBGDrawable;
        this.emojiTabKeyBGDrawable = themeModel.emojiTabKeyBGDrawable;
        this.incognitoMode = themeModel.incognitoMode;
    }
}
