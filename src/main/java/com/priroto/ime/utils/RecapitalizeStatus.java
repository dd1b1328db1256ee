/*
 * Holds the state for cycling one selection through case styles. start records the selected text,
 * its cursor range and the style it already has. Each rotate computes the next distinct styled
 * string and its new end, and stop ends the cycle. Before rotating again, the caller uses isSetAt
 * to check that the selection is still the one the last rotate produced. Results are always
 * recomputed from the text recorded by start, never from the last result, and trim narrows that
 * recorded text and range.
 */
package com.priroto.ime.utils;

import java.util.Arrays;
import java.util.Locale;

/**
 * Cycles a selected text through its original case, all lower case, first letters capitalized
 * and all upper case, each press of the shift key with a selection.
 */
public class RecapitalizeStatus {
    // Modes, as the keyboard's recapitalize state
    private static final int CAPS_MODE_ORIGINAL_MIXED_CASE = 0;
    private static final int CAPS_MODE_ALL_LOWER = 1;
    private static final int CAPS_MODE_FIRST_WORD_UPPER = 2;
    private static final int CAPS_MODE_ALL_UPPER = 3;
    /**
     * Index and mode are equal (ROTATION_STYLE[i] == i), so getCurrentMode and the search in start
     * can treat them as the same.
     */
    private static final int[] ROTATION_STYLE = {
            CAPS_MODE_ORIGINAL_MIXED_CASE,
            CAPS_MODE_ALL_LOWER,
            CAPS_MODE_FIRST_WORD_UPPER,
            CAPS_MODE_ALL_UPPER
    };

    /**
     * The Before fields hold the text and start position given to start. The After fields hold the
     * current result and its cursor range.
     */
    private int mCursorStartBefore;
    private String mStringBefore;
    private int mCursorStartAfter;
    private int mCursorEndAfter;
    private int mRotationStyleCurrentIndex;
    /**
     * Set when the original text already has one of the other styles, so rotating never offers it
     * again as a separate step.
     */
    private boolean mSkipOriginalMixedCaseMode;
    private Locale mLocale;
    private int[] mSortedSeparators;
    private String mStringAfter;
    private boolean mIsStarted;
    /**
     * While this is false, start leaves all state untouched.
     */
    private boolean mIsEnabled = true;

    private static int getStringMode(final String string, final int[] sortedSeparators) {
        // The order matters: text with no cased letters, such as 123, equals both its upper and
        // lower case, so it is classed as all upper.
        if (string.equals(string.toUpperCase())) {
            return CAPS_MODE_ALL_UPPER;
        } else if (string.equals(string.toLowerCase())) {
            return CAPS_MODE_ALL_LOWER;
        } else if (string.equals(capitalizeEachWord(string, sortedSeparators, Locale.ROOT))) {
            return CAPS_MODE_FIRST_WORD_UPPER;
        }
        return CAPS_MODE_ORIGINAL_MIXED_CASE;
    }

    /**
     * Leaves every field non-null, so getters and rotate work before a real start.
     */
    public RecapitalizeStatus() {
        // By default, initialize with fake stuff.
        start(-1, -1, "", Locale.getDefault(), new int[0]);
        stop();
    }

    public void start(final int cursorStart, final int cursorEnd, final String string,
            final Locale locale, final int[] sortedSeparators) {
        if (!mIsEnabled) {
            return;
        }
        mCursorStartBefore = cursorStart;
        mStringBefore = string;
        mCursorStartAfter = cursorStart;
        mCursorEndAfter = cursorEnd;
        mStringAfter = string;
        final int initialMode = getStringMode(mStringBefore, sortedSeparators);
        mLocale = locale;
        mSortedSeparators = sortedSeparators;
        if (CAPS_MODE_ORIGINAL_MIXED_CASE == initialMode) {
            mRotationStyleCurrentIndex = 0;
            mSkipOriginalMixedCaseMode = false;
        } else {
            // The original string is one of the other modes: the rotation starts there.
            int currentMode;
            // Searches down from the last style and stops at 0 at the latest, so the index is
            // always valid.
            for (currentMode = ROTATION_STYLE.length - 1; currentMode > 0; --currentMode) {
                if (ROTATION_STYLE[currentMode] == initialMode) {
                    break;
                }
            }
            mRotationStyleCurrentIndex = currentMode;
            mSkipOriginalMixedCaseMode = true;
        }
        mIsStarted = true;
    }

    public void stop() {
        mIsStarted = false;
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    public void enable() {
        mIsEnabled = true;
    }

    public void disable() {
        mIsEnabled = false;
    }

    public boolean mIsEnabled() {
        return mIsEnabled;
    }

    public boolean isSetAt(final int cursorStart, final int cursorEnd) {
        // True while the editor's selection is exactly the range the last start, rotate or trim
        // produced. A moved cursor or a change in length makes it false.
        return cursorStart == mCursorStartAfter && cursorEnd == mCursorEndAfter;
    }

    /** Goes to the next capitalization mode. */
    public void rotate() {
        final String oldResult = mStringAfter;
        int count = 0; // Protection against infinite loop.
        do {
            // Example: for hello world, start gives index 1 (all lower) with the original style
            // skipped. Rotations then give Hello World, then HELLO WORLD, then, skipping index 0,
            // hello world again.
            mRotationStyleCurrentIndex = (mRotationStyleCurrentIndex + 1) % ROTATION_STYLE.length;
            if (CAPS_MODE_ORIGINAL_MIXED_CASE == ROTATION_STYLE[mRotationStyleCurrentIndex]
                    && mSkipOriginalMixedCaseMode) {
                mRotationStyleCurrentIndex = (mRotationStyleCurrentIndex + 1) % ROTATION_STYLE.length;
            }
            ++count;
            switch (ROTATION_STYLE[mRotationStyleCurrentIndex]) {
                case CAPS_MODE_ORIGINAL_MIXED_CASE:
                    mStringAfter = mStringBefore;
                    break;
                case CAPS_MODE_ALL_LOWER:
                    mStringAfter = mStringBefore.toLowerCase(mLocale);
                    break;
                case CAPS_MODE_FIRST_WORD_UPPER:
                    mStringAfter = capitalizeEachWord(mStringBefore, mSortedSeparators, mLocale);
                    break;
                case CAPS_MODE_ALL_UPPER:
                    mStringAfter = mStringBefore.toUpperCase(mLocale);
                    break;
                default:
                    mStringAfter = mStringBefore;
            }
        } while (mStringAfter.equals(oldResult) && count < ROTATION_STYLE.length + 1);
        // The end is recomputed because a case change can alter the length; for example, ß
        // upper-cases to SS.
        mCursorEndAfter = mCursorStartAfter + mStringAfter.length();
    }

    /** Leaves the white space around the selection out of it. */
    public void trim() {
        final int len = mStringBefore.length();
        int nonWhitespaceStart = 0;
        // Offsets are in UTF-16 units but move by whole code points, so surrogate pairs are never
        // split.
        for (; nonWhitespaceStart < len;
                nonWhitespaceStart = mStringBefore.offsetByCodePoints(nonWhitespaceStart, 1)) {
            final int codePoint = mStringBefore.codePointAt(nonWhitespaceStart);
            if (!Character.isWhitespace(codePoint)) break;
        }
        int nonWhitespaceEnd = len;
        for (; nonWhitespaceEnd > 0;
                nonWhitespaceEnd = mStringBefore.offsetByCodePoints(nonWhitespaceEnd, -1)) {
            final int codePoint = mStringBefore.codePointBefore(nonWhitespaceEnd);
            if (!Character.isWhitespace(codePoint)) break;
        }
        // If nonWhitespaceStart >= nonWhitespaceEnd, the string is all white space.
        if ((0 != nonWhitespaceStart || len != nonWhitespaceEnd)
                && nonWhitespaceStart < nonWhitespaceEnd) {
            // Example: with a start of 10 and the text "  hi ", the trim gives 2 and 4, so the
            // range becomes 12 to 14 and the text becomes hi. Text with nothing to trim, or text
            // that is only white space, is left as it is.
            mCursorEndAfter = mCursorStartBefore + nonWhitespaceEnd;
            mCursorStartBefore = mCursorStartAfter = mCursorStartBefore + nonWhitespaceStart;
            // The result is reset to the trimmed original, so any rotate done earlier is dropped.
            mStringAfter = mStringBefore =
                    mStringBefore.substring(nonWhitespaceStart, nonWhitespaceEnd);
        }
    }

    public String getRecapitalizedString() {
        return mStringAfter;
    }

    public int getNewCursorStart() {
        return mCursorStartAfter;
    }

    public int getNewCursorEnd() {
        return mCursorEndAfter;
    }

    public int getCurrentMode() {
        return ROTATION_STYLE[mRotationStyleCurrentIndex];
    }

    private static String capitalizeEachWord(final String text, final int[] sortedSeparators,
            final Locale locale) {
        final StringBuilder builder = new StringBuilder();
        // Starts as true so the first character is capitalized.
        boolean previousIsSeparator = true;
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            final int codePoint = text.codePointAt(i);
            final String character = new String(Character.toChars(codePoint));
            builder.append(previousIsSeparator ? character.toUpperCase(locale) : character.toLowerCase(locale));
            // sortedSeparators must be in ascending order for binarySearch to work. A character
            // after a separator or white space is upper-cased, and all others are lower-cased. For
            // example, hello-world gives Hello-World when '-' is a separator, and Hello-world
            // otherwise.
            previousIsSeparator = Character.isWhitespace(codePoint)
                    || Arrays.binarySearch(sortedSeparators, codePoint) >= 0;
        }
        return builder.toString();
    }
}
