/*
 * Holds keyboard customization settings read from JSON: a font type, a fancy font type and a
 * keyboard height. The height is a primitive int, so it reads as 0 when the key is missing. The
 * fields are public and also have getters and setters.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomizationData {

    @SerializedName("fontype")
    @Expose
    public String fontType;

    @SerializedName("fancyfontype")
    @Expose
    public String fancyFontType;

    @SerializedName("keyboardheight")
    @Expose
    public int keyboardHeight;

    public String getFancyFontType() {
        return fancyFontType;
    }

    public String getFontType() {
        return fontType;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public void setFancyFontType(String fancyFontType) {
        this.fancyFontType = fancyFontType;
    }

    public void setFontType(String fontType) {
        this.fontType = fontType;
    }

    public void setKeyboardHeight(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
    }
}
