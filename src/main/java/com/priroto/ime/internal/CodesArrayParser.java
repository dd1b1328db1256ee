/*
 * Turns the code point part of a spec into a string. Text after the first '|' is ignored, and each
 * comma-separated hex field, with spaces trimmed, becomes one code point.
 */
package com.priroto.ime.internal;

/**
 * Reads a codes array specification, hexadecimal code points separated by commas with an
 * optional "|label" after them ("1F44D,1F3FB"), as the emoji data gives them.
 */
public final class CodesArrayParser {
    private static final String COMMA_REGEX = ",";
    private static final char VERTICAL_BAR = '|';

    private CodesArrayParser() {
    }

    public static String parseEmojiLabel(final String codesArraySpec) {
        final int bar = codesArraySpec.indexOf(VERTICAL_BAR);
        final String codes = bar < 0 ? codesArraySpec : codesArraySpec.substring(0, bar);
        final StringBuilder sb = new StringBuilder();
        for (final String codeInHex : codes.split(COMMA_REGEX)) {
            // Integer.parseInt throws NumberFormatException for a field that is not hex, including
            // the empty field that an empty spec gives.
            sb.appendCodePoint(Integer.parseInt(codeInHex.trim(), 16));
        }
        return sb.toString();
    }
}
