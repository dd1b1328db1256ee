/*
 * Answers whether a locale lays text out right to left, using the platform's mapping from locale
 * to direction; a null locale counts as left to right.
 */
package com.priroto.ime.common;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public final class LocaleUtils {
    private LocaleUtils() {
    }

    /** True for a locale whose script runs right to left (Arabic, Hebrew, Urdu, Persian...). */
    public static boolean isRtlLanguage(final Locale locale) {
        return locale != null && TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }
}
