/*
 * Lookup tables that turn typed compatibility letters into conjoining jamo, merge two vowels or
 * two tail consonants, and compute a precomposed syllable. With indexes counted as in HangulChar,
 * the syllable is SYLLABLE_BASE + (lead × VOWEL_COUNT + vowel) × TAIL_COUNT + tail, where tail 0
 * means no final consonant. The first table lists 19 lead rows and then 21 vowel rows, so a row's
 * position does not give its index; the jamo value minus its block start does.
 */
package com.priroto.ime.input.korean;

/**
 * Unicode tables for composing Hangul: each row pairs a compatibility letter (U+3131..U+3163, what
 * the keys type) with its conjoining jamo (lead U+1100.., vowel U+1161.., tail U+11A8..).
 */
public final class HangulConstants {

    private HangulConstants() {
    }

    /**
     * Example: lead ㄱ (0), vowel ㅏ (0) and no tail (0) give 0xAC00, 가; adding tail ㄱ (1) gives
     * 0xAC01, 각.
     */
    public static final int SYLLABLE_BASE = 0xAC00;
    /**
     * The number of vowels ㅏ..ㅣ, matching the 21 vowel rows of the first table.
     */
    public static final int VOWEL_COUNT = 21;
    /**
     * 27 tail jamo plus the empty tail, which is index 0.
     */
    public static final int TAIL_COUNT = 28;

    /** Letters to lead consonants (U+1100..U+1112) and to vowels (U+1161..U+1175). */
    public static final char[][] LEAD_VOWEL_JAMO_REFERENCE_MAP = {
            {'ㄱ', '\u1100'}, {'ㄲ', '\u1101'}, {'ㄴ', '\u1102'}, {'ㄷ', '\u1103'}, {'ㄸ', '\u1104'},
            {'ㄹ', '\u1105'}, {'ㅁ', '\u1106'}, {'ㅂ', '\u1107'}, {'ㅃ', '\u1108'}, {'ㅅ', '\u1109'},
            {'ㅆ', '\u110A'}, {'ㅇ', '\u110B'}, {'ㅈ', '\u110C'}, {'ㅉ', '\u110D'}, {'ㅊ', '\u110E'},
            {'ㅋ', '\u110F'}, {'ㅌ', '\u1110'}, {'ㅍ', '\u1111'}, {'ㅎ', '\u1112'},
            {'ㅏ', '\u1161'}, {'ㅐ', '\u1162'}, {'ㅑ', '\u1163'}, {'ㅒ', '\u1164'}, {'ㅓ', '\u1165'},
            {'ㅔ', '\u1166'}, {'ㅕ', '\u1167'}, {'ㅖ', '\u1168'}, {'ㅗ', '\u1169'}, {'ㅘ', '\u116A'},
            {'ㅙ', '\u116B'}, {'ㅚ', '\u116C'}, {'ㅛ', '\u116D'}, {'ㅜ', '\u116E'}, {'ㅝ', '\u116F'},
            {'ㅞ', '\u1170'}, {'ㅟ', '\u1171'}, {'ㅠ', '\u1172'}, {'ㅡ', '\u1173'}, {'ㅢ', '\u1174'},
            {'ㅣ', '\u1175'}
    };

    /** Letters to tail consonants (U+11A8..U+11C2), the clusters included. */
    public static final char[][] TAIL_JAMO_REFERENCE_MAP = {
            {'ㄱ', '\u11A8'}, {'ㄲ', '\u11A9'}, {'ㄳ', '\u11AA'}, {'ㄴ', '\u11AB'}, {'ㄵ', '\u11AC'},
            {'ㄶ', '\u11AD'}, {'ㄷ', '\u11AE'}, {'ㄹ', '\u11AF'}, {'ㄺ', '\u11B0'}, {'ㄻ', '\u11B1'},
            {'ㄼ', '\u11B2'}, {'ㄽ', '\u11B3'}, {'ㄾ', '\u11B4'}, {'ㄿ', '\u11B5'}, {'ㅀ', '\u11B6'},
            {'ㅁ', '\u11B7'}, {'ㅂ', '\u11B8'}, {'ㅄ', '\u11B9'}, {'ㅅ', '\u11BA'}, {'ㅆ', '\u11BB'},
            {'ㅇ', '\u11BC'}, {'ㅈ', '\u11BD'}, {'ㅊ', '\u11BE'}, {'ㅋ', '\u11BF'}, {'ㅌ', '\u11C0'},
            {'ㅍ', '\u11C1'}, {'ㅎ', '\u11C2'}
    };

    /** First vowel, second vowel, the vowel they make. */
    public static final char[][] DOUBLE_VOWEL_MAP = {
            {'ㅗ', 'ㅏ', 'ㅘ'}, {'ㅗ', 'ㅐ', 'ㅙ'}, {'ㅗ', 'ㅣ', 'ㅚ'}, {'ㅜ', 'ㅓ', 'ㅝ'},
            {'ㅜ', 'ㅔ', 'ㅞ'}, {'ㅜ', 'ㅣ', 'ㅟ'}, {'ㅡ', 'ㅣ', 'ㅢ'}
    };

    /** First tail, second consonant, the tail cluster they make. */
    public static final char[][] DOUBLE_CONSONANT_MAP = {
            {'ㄱ', 'ㅅ', 'ㄳ'}, {'ㄴ', 'ㅈ', 'ㄵ'}, {'ㄴ', 'ㅎ', 'ㄶ'}, {'ㄹ', 'ㄱ', 'ㄺ'},
            {'ㄹ', 'ㅁ', 'ㄻ'}, {'ㄹ', 'ㅂ', 'ㄼ'}, {'ㄹ', 'ㅅ', 'ㄽ'}, {'ㄹ', 'ㅌ', 'ㄾ'},
            {'ㄹ', 'ㅍ', 'ㄿ'}, {'ㄹ', 'ㅎ', 'ㅀ'}, {'ㅂ', 'ㅅ', 'ㅄ'}
    };
}
