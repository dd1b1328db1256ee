/*
 * Shortcut of SMART_THEME type that pairs a smart theme type with the font icon resource drawing
 * it, plus a shared prefix string for labels.
 */
package com.priroto.xploree.suggestionbar.boebar;

import com.priroto.xploree.smarttheme.SmartThemeType;

/**
 * Purpose of this class is to represent the smart theme shortcut
 */
public class SmartThemeShortcut extends Shortcut {
    public static final String PREFIX_FOR_GA = "smart_theme_";

    private int fontIconResId;
    private SmartThemeType smartThemeType;

    public SmartThemeShortcut(SmartThemeType smartThemeType, int fontIconResId) {
        super(Shortcut.Type.SMART_THEME);
        this.smartThemeType = smartThemeType;
        this.fontIconResId = fontIconResId;
    }

    public int getFontIconResId() {
        return fontIconResId;
    }

    public SmartThemeType getSmartThemeType() {
        return smartThemeType;
    }
}
