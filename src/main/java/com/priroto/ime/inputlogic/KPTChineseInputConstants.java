/*
 * Holds key codes and characters used by Chinese input. Negative values are special key codes, and
 * the rest are character code points written as escapes, literals or decimal numbers.
 */
package com.priroto.ime.inputlogic;

/**
 * Constants used in the Chinese Input
 */
public class KPTChineseInputConstants {

    /**
     * Key codes are negative, so they can never equal a character value.
     */
    public static final int KEYCODE_CHINESE_ABBREVIATION_CHAR = -39;
    static final int KEYCODE_CHINESE_ZHUYIN_12KEY_STAR_KEY = -42;
    /**
     * Typed as char, while the period below is an int holding a code point.
     */
    public static final char KEYCODE_CHINESE_COMMA = '\uFF0C';
    public static final int KEYCODE_CHINESE_PERIOD = '\u3002';
    static final int KEYCODE_STAR_UNICODE = '*';
    static final int KEYCODE_QUESTIONMARK = '?';
    public static final int KEYCODE_CHINESE_BIHUA_WILD_CHAR = -63;

    static final int KEYCODE_CHINESE_ZHUYIN_TONE_FIVE = 729;
    /**
     * The Zhuyin key constants are offsets from 12550: 16 gives 12566, and 2, 26 and 28 give
     * 12552, 12576 and 12578.
     */
    public static final int KEYCODE_CHINESE_ZHUYIN_12KEY_LETTER_R_KEY = 12550 + 16;
    public static final int KEYCODE_CHINESE_ZHUYIN_12KEY_LETTER_F_KEY = 12550 + 2;
    public static final int KEYCODE_CHINESE_ZHUYIN_QWERTY_SECONDARY_LETTER_DOT_KEY = 12550 + 26;
    public static final int KEYCODE_CHINESE_ZHUYIN_QWERTY_SECONDARY_LETTER_ZERO_KEY = 12550 + 28;
    static final int KEYCODE_SINGLE_QUOTE = '\'';
    /**
     * Cangjie secondary keys are given as decimal code points rather than escapes.
     */
    static final public int KEYCODE_CHINESE_CANGJIE_QWERTY_SECONDARY_LETTER_DOT_KEY =
            26085;

    static final public int KEYCODE_CHINESE_CANGJIE_QWERTY_SECONDARY_LETTER_ZERO_KEY =
            24515;

    static final public int KEYCODE_CHINESE_PINYIN_QWERTY_SECONDARY_LETTER_ZERO_KEY =
            112;

    static final public int KEYCODE_CHINESE_PINYIN_QWERTY_SECONDARY_LETTER_DOT_KEY =
            97;


}
