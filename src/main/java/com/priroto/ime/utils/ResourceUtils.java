/*
 * Computes keyboard dimensions from the resources' display metrics and reads fraction attributes
 * with a fallback. The height is a configured dimension capped by a fraction of the screen height,
 * then optionally scaled by the user's setting read from Settings.
 */
package com.priroto.ime.utils;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.priroto.ime.R;
import com.priroto.ime.settings.Settings;

public final class ResourceUtils {
    /** Each step of the keyboard height setting makes the keyboard this much taller. */
    private static final float HEIGHT_STEP = 0.1f;

    private ResourceUtils() {
    }

    /**
     * This is the display width in pixels as the metrics report it now, so it follows the current
     * orientation.
     */
    public static int getDefaultKeyboardWidth(final Resources res) {
        final DisplayMetrics dm = res.getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * The keyboard's height: the configured height, at most a part of the screen's height.
     *
     * @param withUserHeight whether the user's keyboard height setting applies.
     */
    public static int getDefaultKeyboardHeight(final Resources res, final boolean withUserHeight) {
        final DisplayMetrics dm = res.getDisplayMetrics();
        final float keyboardHeight = res.getDimension(R.dimen.config_default_keyboard_height);
        // The fraction is taken of heightPixels for both base and pbase: a 0.5 fraction on a
        // 2000-pixel-tall screen gives 1000.
        final float maxKeyboardHeight = res.getFraction(
                R.fraction.config_max_keyboard_height, dm.heightPixels, dm.heightPixels);
        float height = Math.min(keyboardHeight, maxKeyboardHeight);
        if (withUserHeight) {
            // Each step adds ten percent: a seekbar value of 2 turns 800 into 800 * 1.2 = 960. The
            // cap above is applied before this scaling, so the scaled height can be larger than
            // the capped value.
            height *= 1 + HEIGHT_STEP * Settings.getInstance().getKeyboardHeightSeekbarValue();
        }
        // The cast truncates toward zero rather than rounding, so 959.9 becomes 959.
        return (int) height;
    }

    public static float getFraction(final TypedArray a, final int index, final float defValue) {
        final TypedValue value = a.peekValue(index);
        // Peeking first means a missing attribute, or one of another type such as a dimension,
        // returns defValue instead of being converted. With base and pbase both 1, the raw
        // fraction comes back, so 50% gives 0.5.
        if (value == null || value.type != TypedValue.TYPE_FRACTION) {
            return defValue;
        }
        return a.getFraction(index, 1, 1, defValue);
    }
}
