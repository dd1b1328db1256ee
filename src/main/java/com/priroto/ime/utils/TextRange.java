/*
 * An immutable snapshot of a word around the cursor. The word is cut from the text once in the
 * constructor. The counts are plain index differences.
 */
package com.priroto.ime.utils;

/**
 * A word in a text around the cursor: the text, where the word starts and ends in it, and where
 * the cursor is.
 */
public final class TextRange {
    public final CharSequence mTextAtCursor;
    public final CharSequence mWord;
    public final boolean mHasUrlSpans;
    private final int mWordAtCursorStartIndex;
    private final int mWordAtCursorEndIndex;
    private final int mCursorIndex;

    public TextRange(final CharSequence textAtCursor, final int wordAtCursorStartIndex,
            final int wordAtCursorEndIndex, final int cursorIndex, final boolean hasUrlSpans) {
        mTextAtCursor = textAtCursor;
        mWordAtCursorStartIndex = wordAtCursorStartIndex;
        mWordAtCursorEndIndex = wordAtCursorEndIndex;
        mCursorIndex = cursorIndex;
        mHasUrlSpans = hasUrlSpans;
        // subSequence throws if the indices are out of range or start exceeds end, so callers must
        // keep 0 <= start <= end <= textAtCursor.length().
        mWord = textAtCursor.subSequence(wordAtCursorStartIndex, wordAtCursorEndIndex);
    }

    public int getNumberOfCharsInWordBeforeCursor() {
        // For "hello" with the word at 0..5 and the cursor at 2, this gives 2 and the after-cursor
        // count gives 3. If the cursor lies outside the word, one of them is negative.
        return mCursorIndex - mWordAtCursorStartIndex;
    }

    public int getNumberOfCharsInWordAfterCursor() {
        return mWordAtCursorEndIndex - mCursorIndex;
    }

    public int length() {
        return mWord.length();
    }
}
