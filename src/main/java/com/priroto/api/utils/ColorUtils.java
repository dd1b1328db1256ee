/*
 * A single static helper that rescales the alpha channel of a packed ARGB colour and keeps its
 * RGB.
 */
package com.priroto.api.utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * The color with its alpha scaled by the factor, e.g. 0.5f halves the opacity.
     */
    public static int adjustAlpha(int color, float factor) {
        // Example: alpha 200 with factor 0.5f rounds to 100, and with 0.33f to 66.
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
