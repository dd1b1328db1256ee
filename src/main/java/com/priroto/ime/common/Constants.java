/*
 * Holds key-code constants and shared text values. printableCode turns a key code into a short
 * readable label, using a name for known functional keys and an escaped or literal form for
 * everything else.
 */
package com.priroto.ime.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Key codes and texts shared by the keyboard. Negative codes are the functional keys that the
 * layouts and the input logic use (-1 shift, -5 delete, -4 output text, -15 not a code...).
 */
public final class Constants {

    private Constants() {
    }

    /** Currency symbols offered as more keys on any currency key. */
    public static final List<String> CURRENCYSYMBOLS = Collections.unmodifiableList(
            Arrays.asList("$", "\u20B9", "\u20AC", "\u00A3", "\u00A5", "\u00A2", "\u20A9"));

    /** Splits an output text that holds several emoji or texts separated by '|'. */
    public static final String VERTICAL_BAR_REGEX = "\\|";

    public static String printableCode(final int code) {
        switch (code) {
            case -1: return "shift";
            case -2: return "symbol";
            case -3: return "alpha";
            case -4: return "text";
            case -5: return "delete";
            case -6: return "settings";
            case -7: return "shortcut";
            case -10: return "language_switch";
            case -11: return "emoji";
            case -15: return "unspec";
            case 10: return "enter";
            case 32: return "space";
            default:
                if (code < 32) return String.format("\\u%02X", code);
                if (code < 0x100) return String.format("%c", code);
                if (code < 0x10000) return String.format("\\u%04X", code);
                return String.format("\\U%05X", code);
        }
    }
}
