/*
 * Declares two string constants naming the stickers language preference.
 */
package com.priroto.ime.stickers;

public class StickersConstants {
    public static final String LANGUAGE_PREF = "stickers_language_pref";
    public static final String CURRENT_LANGUAGE_KEY = "stickers_current_language";
}
