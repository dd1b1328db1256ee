/*
 * Works on key labels and codes in whole Unicode code points rather than chars, so a character
 * outside the basic plane counts as one.
 */
package com.priroto.ime.common;

import java.util.Locale;

public final class StringUtils {
    private StringUtils() {
    }

    public static int codePointCount(final CharSequence text) {
        // Null and empty text both count as zero code points.
        if (text == null || text.length() == 0) {
            return 0;
        }
        return Character.codePointCount(text, 0, text.length());
    }

    public static String newSingleCodePointString(final int codePoint) {
        // A basic-plane code point fits in one char; any other needs the surrogate pair that
        // Character.toChars gives.
        if (Character.charCount(codePoint) == 1) {
            return String.valueOf((char) codePoint);
        }
        return new String(Character.toChars(codePoint));
    }

    public static int[] toCodePointArray(final CharSequence text) {
        final int length = text.length();
        final int[] codePoints = new int[Character.codePointCount(text, 0, length)];
        int index = 0;
        // Steps by whole code points, so "a😀", which is 3 chars, gives 2 entries; text must not be
        // null.
        for (int i = 0; i < length; i = Character.offsetByCodePoints(text, i, 1)) {
            codePoints[index++] = Character.codePointAt(text, i);
        }
        return codePoints;
    }

    /** A key label is upper-cased as a whole unless it is longer than one code point. */
    public static String toTitleCaseOfKeyLabel(final String label, final Locale locale) {
        if (label == null) {
            return null;
        }
        if (codePointCount(label) > 1) {
            return label;
        }
        return label.toUpperCase(locale);
    }

    public static int toTitleCaseOfKeyCode(final int code, final Locale locale) {
        // Negative codes and the space character come back unchanged.
        if (code < 0 || code == 0x20) {
            return code;
        }
        final String label = newSingleCodePointString(code);
        final String titleCaseLabel = toTitleCaseOfKeyLabel(label, locale);
        // When upper-casing gives more than one code point, as "ß" does in becoming "SS", the
        // result is -15 instead of a code.
        return codePointCount(titleCaseLabel) == 1 ? titleCaseLabel.codePointAt(0) : -15;
    }

    /** The last word of the committed text: what follows its last white space. */
    public static String lastCommittedText(final String committedText) {
        // Skips trailing white space first, then walks back to the white space before it: "hi
        // there  " gives "there", and empty or all-space text gives "".
        int end = committedText.length();
        while (end > 0 && Character.isWhitespace(committedText.charAt(end - 1))) {
            end--;
        }
        int start = end;
        while (start > 0 && !Character.isWhitespace(committedText.charAt(start - 1))) {
            start--;
        }
        return committedText.substring(start, end);
    }
}
