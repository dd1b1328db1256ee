/*
 * Turns typed jamo letters into Hangul syllables. A subclass feeds each key to computeKoreanJamo
 * and keeps the current syllable's parts in cho, joong and jong. It uses the helpers here to map
 * letters to jamo, merge vowels and tail clusters, compose the syllable code and check the shape
 * of a HangulStack. The letter tables are two-column char arrays scanned in order, and 0 stands
 * for "not found" in every lookup.
 */
package com.priroto.ime.input.korean;

import java.util.List;

/**
 * Composes Hangul syllables from typed jamo letters. cho, joong and jong hold the indices of the
 * current syllable's lead (from U+1100), vowel (from U+1161) and tail (from U+11A7, 0 = none);
 * -1 means the part is not typed yet.
 */
public abstract class JamoAutomata {

    public enum OperationType {
        AddChar, DeleteChar
    }

    protected int cho = -1;
    protected int joong = -1;
    protected int jong = -1;

    public abstract void clearHangul();

    /**
     * Returns 1 when the key started a new syllable, 2 when it changed the current one in place,
     * -1 when nothing is left to show.
     */
    public abstract int computeKoreanJamo(OperationType operationType, int keyCode);

    protected abstract int deleteHangulSyllable();

    public abstract char getCurrentHanChar();

    public abstract char getPreviousHanChar();

    public boolean isKorean(int codePoint) {
        // The bound check stops the char cast from wrapping a code point above U+FFFF onto an
        // unrelated char. A letter counts as Korean only if the lead/vowel map has a row for it.
        return codePoint <= Character.MAX_VALUE
                && getJamoCode((char) codePoint, HangulConstants.LEAD_VOWEL_JAMO_REFERENCE_MAP) != 0;
    }

    /**
     * True once the current syllable has both a lead and a vowel, so the previous char shown is
     * part of the composition.
     */
    public boolean hasJamoStarted() {
        return cho != -1 && joong != -1;
    }

    protected boolean isValidVowel(char code) {
        return code >= '\u1161' && code <= '\u1175';
    }

    /**
     * Scans column 0 for the letter in order; the first matching row wins and its column 1 is
     * returned, so 0 is also the not-found result.
     */
    protected char getJamoCode(char letter, char[][] map) {
        for (char[] row : map) {
            if (row[0] == letter) {
                return row[1];
            }
        }
        return 0;
    }

    /**
     * The reverse of getJamoCode: matches column 1 and returns column 0, or 0.
     */
    protected char getJamoLetter(char jamo, char[][] map) {
        for (char[] row : map) {
            if (row[1] == jamo) {
                return row[0];
            }
        }
        return 0;
    }

    /**
     * Composes from part indices: lead 1, vowel 2, tail 3 gives SYLLABLE_BASE + (VOWEL_COUNT + 2)
     * * TAIL_COUNT + 3, and tail 0 gives the syllable with no tail.
     */
    protected char composeSyllable(int lead, int vowel, int tail) {
        return (char) (HangulConstants.SYLLABLE_BASE
                + (lead * HangulConstants.VOWEL_COUNT + vowel) * HangulConstants.TAIL_COUNT + tail);
    }

    /**
     * The letter of the vowel that the current vowel and the typed one make, or 0.
     */
    protected char getDoubleVowel(int vowel, char letter) {
        // 4449 is 0x1161, the vowel base from the class comment, so the index becomes a vowel jamo
        // again before its letter is looked up.
        char first = getJamoLetter((char) (vowel + 4449), HangulConstants.LEAD_VOWEL_JAMO_REFERENCE_MAP);
        return getDouble(first, letter, HangulConstants.DOUBLE_VOWEL_MAP);
    }

    /**
     * The letter of the tail cluster that the current tail and the typed consonant make, or 0.
     */
    protected char getDoubleConsonant(int tail, char letter) {
        // 4519 is 0x11A7, the tail base named in the class comment.
        char first = getJamoLetter((char) (tail + 4519), HangulConstants.TAIL_JAMO_REFERENCE_MAP);
        return getDouble(first, letter, HangulConstants.DOUBLE_CONSONANT_MAP);
    }

    private char getDouble(char first, char second, char[][] map) {
        for (char[] row : map) {
            if (row[0] == first && row[1] == second) {
                return row[2];
            }
        }
        return 0;
    }

    protected boolean checkLVSeries(HangulStack stack) {
        return isSeries(stack, 1, 2);
    }

    protected boolean isLVVSeries(HangulStack stack) {
        return isSeries(stack, 1, 2, 2);
    }

    protected boolean isLVTSeries(HangulStack stack) {
        return isSeries(stack, 1, 2, 1);
    }

    protected boolean isLVVTSeries(HangulStack stack) {
        return isSeries(stack, 1, 2, 2, 1);
    }

    protected boolean isLVTTSeries(HangulStack stack) {
        return isSeries(stack, 1, 2, 1, 1);
    }

    protected boolean isLVVTTSeries(HangulStack stack) {
        return isSeries(stack, 1, 2, 2, 1, 1);
    }

    /**
     * The stack matches only if it holds exactly as many chars as there are types and each char's
     * getType equals the type at the same place; LVT, for example, passes 1, 2, 1.
     */
    private boolean isSeries(HangulStack stack, int... types) {
        List<HangulChar> chars = stack.getStack();
        if (chars.size() != types.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (chars.get(i).getType() != types[i]) {
                return false;
            }
        }
        return true;
    }
}
