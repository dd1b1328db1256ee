/*
 * Identifies one keyboard of a layout set by bundling the subtype, locale, element number, size
 * and editor, all fixed at construction. It overrides neither equals nor hashCode, so ids compare
 * by reference. Editors are compared on their own through equivalentEditorInfoForKeyboard.
 */
package com.priroto.ime.keyboard;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodSubtype;

import java.util.Locale;

/**
 * Names one keyboard of a layout set: the subtype, the element (0 alphabet, 1 shifted by hand,
 * 2 shifted by auto-caps, 3 shift locked, 4 shift lock shifted, 5 symbols, 6 symbols shifted), the
 * size and the editor it serves.
 */
public final class KeyboardId {
    public final InputMethodSubtype mSubtype;
    public final int mElementId;
    public final int mWidth;
    public final int mHeight;
    public final EditorInfo mEditorInfo;
    public final String mCustomActionLabel;
    public final boolean mHasNumbersRow;
    private final Locale mLocale;

    public KeyboardId(final int elementId, final InputMethodSubtype subtype, final Locale locale,
                      final int width, final int height, final EditorInfo editorInfo,
                      final boolean hasNumbersRow) {
        mElementId = elementId;
        mSubtype = subtype;
        mLocale = locale;
        mWidth = width;
        mHeight = height;
        mEditorInfo = editorInfo;
        mHasNumbersRow = hasNumbersRow;
        // The action label is copied out as a String once; it is null when either the editor or
        // its label is absent.
        mCustomActionLabel = (editorInfo != null && editorInfo.actionLabel != null)
                ? editorInfo.actionLabel.toString() : null;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public boolean isAlphabetKeyboard() {
        // Elements 0 to 4 are the alphabet variants and 5 and 6 are the symbol keyboards.
        return mElementId < 5;
    }

    /** Two editors that give the same keyboard: same input type, options and action label. */
    public static boolean equivalentEditorInfoForKeyboard(final EditorInfo a, final EditorInfo b) {
        // Two null editors match, while one null editor does not; EditorInfo fields other than the
        // four below are ignored.
        if (a == null && b == null) return true;
        if (a == null || b == null) return false;
        return a.inputType == b.inputType
                && a.imeOptions == b.imeOptions
                && TextUtils.equals(a.privateImeOptions, b.privateImeOptions)
                && TextUtils.equals(a.actionLabel, b.actionLabel);
    }

    @Override
    public String toString() {
        return "KeyboardId[" + mElementId + " " + mLocale + " " + mWidth + "x" + mHeight + "]";
    }
}
