/*
 * Fixed Kulfy values; KulfyUtils falls back to the 1080 size when a width or height string won't
 * parse.
 */
package com.priroto.gifex.source.kulfy.constants;

public class KulfyConstants {
    public static final String KULFY_CONTENT_TYPE_GIF = "gif";
    public static final String KULFY_CONTENT_TYPE_STICKER = "sticker";
    public static final String KULFY_CLIENT_TYPE_KEYBOARD = "keyboard";

    public static final int KULFY_DEFAULT_WIDTH_HEIGHT = 1080;
}
