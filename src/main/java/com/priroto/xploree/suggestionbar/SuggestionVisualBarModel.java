/*
 * Plain data holder that pairs a type code (one of the three constants) with text that the adapter
 * shows or loads as an image source.
 */
package com.priroto.xploree.suggestionbar;

public class SuggestionVisualBarModel {

    public static final int TEXT_STICKER = 0;
    public static final int STICKER_IMAGE = 1;
    public static final int EMOJI_STICKER = 2;
    public int type;
    public String text;

    public SuggestionVisualBarModel(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
