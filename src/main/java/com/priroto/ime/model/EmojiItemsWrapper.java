/*
 * Gson reads the top-level "emojis" array into allEmojis, which stays null when that key is
 * missing.
 */
package com.priroto.ime.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The emoji search data of one language (assets/emoji/emoji_LANG.json).
 */
public class EmojiItemsWrapper {
    @SerializedName("emojis")
    public ArrayList<EmojiItem> allEmojis;
}
