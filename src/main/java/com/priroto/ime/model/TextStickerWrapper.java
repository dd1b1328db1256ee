/*
 * TextStickerDeSerializer fills this. The list starts empty and is never null, so callers can
 * iterate it directly.
 */
package com.priroto.ime.model;

import java.util.ArrayList;

/**
 * fonts/sticker_font.json: the text-sticker styles, in the order the style pickers show them.
 */
public class TextStickerWrapper {
    public ArrayList<TextStickerModel> allTextStickers = new ArrayList<>();
}
