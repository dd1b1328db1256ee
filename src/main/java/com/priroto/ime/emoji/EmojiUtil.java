/*
 * Classifies a single code point as part of an emoji using fixed inclusive ranges and single
 * values. It takes whole code points, not UTF-16 chars. Joiners, variation selectors, keycap and
 * tag characters also count, so each piece of a sequence tests true. Every character in the listed
 * blocks counts, including non-pictographic arrows and symbols.
 */
package com.priroto.ime.emoji;

/**
 * Tells emoji code points from text: the pictograph, symbol and flag blocks, and the joiners and
 * modifiers that belong to an emoji sequence.
 */
public class EmojiUtil {
    public static boolean isEmoji(int codePoint) {
        // Example: 0x1F600 falls in the first range and gives true, while 0x2400 lies between the
        // technical and miscellaneous-symbol ranges and gives false.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // pictographs, emoticons, flags, skin tones
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)  // miscellaneous symbols, dingbats
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)  // technical (watch, hourglass)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)  // arrows, stars
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)  // variation selectors
                || codePoint == 0x200D                            // zero width joiner
                || codePoint == 0x20E3                            // keycap
                || codePoint == 0x00A9 || codePoint == 0x00AE || codePoint == 0x2122
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F); // tag sequences
    }
}
