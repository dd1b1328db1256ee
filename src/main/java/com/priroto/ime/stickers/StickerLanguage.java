/*
 * A Gson mapping of one entry in the "languages" list. Both fields are null when their keys are
 * missing, and nothing here checks the code.
 */
package com.priroto.ime.stickers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A language of the sticker search (from stickers.json): the name shown and the code sent.
 */
public class StickerLanguage {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("code")
    @Expose
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
