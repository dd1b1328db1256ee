/*
 * Picks how the space bar labels the current subtype's language.
 */
package com.priroto.ime.utils;

import android.text.TextUtils;
import android.view.inputmethod.InputMethodSubtype;

public final class LanguageOnSpacebarUtils {
    // 0 shows no language on the space bar, 1 the language only, 2 the full locale.
    private LanguageOnSpacebarUtils() {
    }

    /** The language of a subtype with a locale goes on the space bar. */
    public static int getLanguageOnSpacebarFormatType(final InputMethodSubtype subtype) {
        // A null subtype, or one whose locale string is empty, gets no label.
        if (subtype == null || TextUtils.isEmpty(subtype.getLocale())) {
            return 0;
        }
        return 1;
    }
}
