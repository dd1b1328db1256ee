/*
 * Splits a key spec at its first unescaped '|' into the label and what follows, and reads the
 * label, the output text or the key code from those parts. Backslash escapes are removed only when
 * a part is returned.
 */
package com.priroto.ime.internal;

import android.text.TextUtils;

import com.priroto.ime.common.StringUtils;

/**
 * Reads a key specification of a layout: "label", "label|output text" or "label|!code/-5"
 * (a backslash escapes '|'). A label of one code point gives that code point as the code.
 */
public final class KeySpecParser {
    private static final char VERTICAL_BAR = '|';
    private static final char BACKSLASH = '\\';
    private static final String PREFIX_CODE = "!code/";
    private static final int CODE_UNSPECIFIED = -15;
    private static final int CODE_OUTPUT_TEXT = -4;

    private KeySpecParser() {
    }

    /**
     * A backslash skips the char after it, so in a\|b|c the label ends at index 4, not 2; -1 means
     * the spec has no bar.
     */
    private static int indexOfLabelEnd(final String keySpec) {
        for (int i = 0; i < keySpec.length(); i++) {
            final char c = keySpec.charAt(i);
            if (c == BACKSLASH) {
                i++;
            } else if (c == VERTICAL_BAR) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Drops each backslash and keeps the next char as it is; a lone trailing backslash stays.
     */
    private static String unescape(final String text) {
        if (text.indexOf(BACKSLASH) < 0) {
            return text;
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (c == BACKSLASH && i + 1 < text.length()) {
                sb.append(text.charAt(++i));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String getAfterLabelEnd(final String keySpec) {
        final int end = indexOfLabelEnd(keySpec);
        return end < 0 ? null : keySpec.substring(end + 1);
    }

    public static String getLabel(final String keySpec) {
        if (keySpec == null) {
            return null;
        }
        // A spec that is only a code has no label.
        if (keySpec.startsWith(PREFIX_CODE)) {
            return null;
        }
        final int end = indexOfLabelEnd(keySpec);
        final String label = unescape(end < 0 ? keySpec : keySpec.substring(0, end));
        // An empty label, as in |x, counts as none.
        return label.isEmpty() ? null : label;
    }

    public static String getOutputText(final String keySpec) {
        if (keySpec == null) {
            return null;
        }
        final String after = getAfterLabelEnd(keySpec);
        if (after == null || after.startsWith(PREFIX_CODE)) {
            return null;
        }
        final String text = unescape(after);
        return text.isEmpty() ? null : text;
    }

    /**
     * Checks run in this order: the whole spec as a code, then the part after the bar, then the
     * label. a|!code/-5 gives -5, a|x gives 'x', a|xyz gives CODE_OUTPUT_TEXT, q gives 'q' and ab
     * gives CODE_UNSPECIFIED.
     */
    public static int getCode(final String keySpec) {
        if (keySpec == null) {
            return CODE_UNSPECIFIED;
        }
        if (keySpec.startsWith(PREFIX_CODE)) {
            return parseCode(keySpec, CODE_UNSPECIFIED);
        }
        final String after = getAfterLabelEnd(keySpec);
        if (after != null) {
            return after.startsWith(PREFIX_CODE) ? parseCode(after, CODE_UNSPECIFIED)
                    : (StringUtils.codePointCount(unescape(after)) == 1 ? unescape(after).codePointAt(0) : CODE_OUTPUT_TEXT);
        }
        final String label = getLabel(keySpec);
        return (label != null && StringUtils.codePointCount(label) == 1) ? label.codePointAt(0) : CODE_UNSPECIFIED;
    }

    /** "!code/-5", "-5" or "0x41" give the code; null or empty gives the default. */
    public static int parseCode(final String text, final int defaultCode) {
        // 0x41 parses as hex to 65, and anything else parses as decimal; text that is neither
        // throws NumberFormatException.
        if (TextUtils.isEmpty(text)) {
            return defaultCode;
        }
        String code = text.startsWith(PREFIX_CODE) ? text.substring(PREFIX_CODE.length()) : text;
        if (code.startsWith("0x")) {
            return Integer.parseInt(code.substring(2), 16);
        }
        return Integer.parseInt(code);
    }
}
