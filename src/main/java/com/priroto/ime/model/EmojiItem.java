/*
 * Gson fills both fields from a JSON entry, and the getters return them as read. Either one stays
 * null when its key is absent.
 */
package com.priroto.ime.model;

import com.google.gson.annotations.SerializedName;

/**
 * One word of the emoji search data and the emoji it finds, each written as hex code points
 * ("1F600", or "1F44D,1F3FB" for a sequence) the way CodesArrayParser reads them.
 */
public class EmojiItem {
    @SerializedName("keyword")
    private String keyWord;
    @SerializedName("emoji_unicode")
    private String[] emojiunicode;

    public String getKeyWord() {
        return keyWord;
    }

    public String[] getEmojiunicode() {
        return emojiunicode;
    }
}
