/*
 * Immutable pair of jamo index and type, pushed and popped as a unit by HangulStack.
 */
package com.priroto.ime.input.korean;

/**
 * One jamo on the automata's stack: its index from the jamo block's start (lead U+1100, vowel
 * U+1161, tail U+11A7) and its type (1 = consonant, 2 = vowel).
 */
public class HangulChar {

    private final int mChar;
    private final int mType;

    /**
     * Both values are stored as given, with no range check.
     */
    public HangulChar(int ch, int type) {
        mChar = ch;
        mType = type;
    }

    public int getChar() {
        return mChar;
    }

    public int getType() {
        return mType;
    }
}
