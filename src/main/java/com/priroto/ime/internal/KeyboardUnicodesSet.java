/*
 * Maps functional key codes to fixed display glyphs in a static table filled once at class load.
 * getUniCode is a plain lookup that returns null for any code not in the table, including ordinary
 * character codes other than 10.
 */
package com.priroto.ime.internal;

import android.util.SparseArray;

/** The glyph drawn on a functional key in place of an icon. Keys with no glyph give null. */
public final class KeyboardUnicodesSet {
    private static final SparseArray<String> UNICODES = new SparseArray<>();

    static {
        UNICODES.put(-1, "\u21E7");       // shift
        UNICODES.put(-5, "\u232B");       // delete
        UNICODES.put(10, "\u21B5");       // enter
        UNICODES.put(-10, "\uD83C\uDF10"); // language switch
        UNICODES.put(-6, "\u2699");       // settings
        UNICODES.put(-7, "\uD83C\uDFA4"); // voice / shortcut
        UNICODES.put(-11, "\u263A");      // emoji
    }

    private KeyboardUnicodesSet() {
    }

    public static String getUniCode(final int code) {
        return UNICODES.get(code);
    }
}
