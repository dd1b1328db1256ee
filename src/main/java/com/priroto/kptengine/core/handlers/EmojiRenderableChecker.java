/*
 * Asks one reusable Paint whether the device's fonts have a glyph for the string. Null or empty
 * input counts as not renderable and is never passed to the Paint.
 */
package com.priroto.kptengine.core.handlers;

import android.graphics.Paint;

/**
 * Tells whether the device's fonts can draw an emoji, so that emoji search shows no empty boxes.
 */
public class EmojiRenderableChecker {
    private final Paint mPaint = new Paint();

    public boolean isRenderable(String emoji) {
        return emoji != null && !emoji.isEmpty() && mPaint.hasGlyph(emoji);
    }
}
