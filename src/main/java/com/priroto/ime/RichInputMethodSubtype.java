/*
 * Builds the emoji subtype on first request and returns that same object on every later call; the
 * class cannot be instantiated.
 */
package com.priroto.ime;

import android.view.inputmethod.InputMethodSubtype;

import com.priroto.ime.compat.InputMethodSubtypeCompatUtils;

/**
 * Subtypes the keyboard makes for itself.
 */
public final class RichInputMethodSubtype {
    private static InputMethodSubtype sEmojiSubtype;

    private RichInputMethodSubtype() {
    }

    /** The subtype of the emoji palette's keyboards. */
    public static InputMethodSubtype getEmojiSubtype() {
        // Created lazily on the first call, with locale "zz" and the emoji layout set; later calls
        // skip this block.
        if (sEmojiSubtype == null) {
            sEmojiSubtype = InputMethodSubtypeCompatUtils.newInputMethodSubtype(
                    R.string.subtype_emoji, R.drawable.ic_ime_switcher_dark, "zz", "keyboard",
                    "KeyboardLayoutSet=emoji,EmojiCapable", false, false, -678445390);
        }
        return sEmojiSubtype;
    }
}
