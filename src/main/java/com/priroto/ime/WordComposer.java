/*
 * Holds the word being typed as UTF-16 text, with a cached code point count, a cursor counted in
 * code points, a count of uppercase letters and touch points for up to 48 entries.
 * applyProcessedEvent is the main path: it inserts or deletes at the cursor, refreshes the cache
 * and drops any auto-correction. setComposingWord replays code points through that same path.
 * commitWord snapshots the word into a LastComposedWord and clears all state. size reads only the
 * cache, so every change to mTypedWord must be followed by refreshTypedWordCache.
 */
package com.priroto.ime;

import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.ime.common.InputPointers;
import com.priroto.ime.common.StringUtils;
import com.priroto.ime.event.Event;

/**
 * The word being composed: its code points, where each was touched, and where the cursor is
 * inside it.
 */
public final class WordComposer {
    /**
     * Limits only how many touch points are stored; text beyond 48 code points is still inserted.
     */
    private static final int MAX_WORD_LENGTH = 48;
    private static final int KEYCODE_DELETE = -5;

    // Caps modes as the keyboard's shift modes: 5 auto-shifted, 7 auto-shift-locked.

    private final InputPointers mInputPointers = new InputPointers(MAX_WORD_LENGTH);
    private final StringBuilder mTypedWord = new StringBuilder(MAX_WORD_LENGTH);
    private KPTSuggestion mAutoCorrection;
    private boolean mIsBatchMode;
    private String mRejectedBatchModeSuggestion;
    private String mScript;

    /**
     * Number of uppercase code points in the word; it goes up on insert and down when one is
     * deleted.
     */
    private int mCapsCount;
    private int mCapitalizedMode;
    private int mCodePointSize;
    /**
     * Cursor measured in code points, from 0 to size; equal to size means the cursor is at the
     * end.
     */
    private int mCursorPositionWithinWord;

    public WordComposer(final String script) {
        mScript = script;
        refreshTypedWordCache();
    }

    /** Clear out the keys registered so far. */
    public void reset() {
        mTypedWord.setLength(0);
        mAutoCorrection = null;
        mCapsCount = 0;
        mIsBatchMode = false;
        mCursorPositionWithinWord = 0;
        mRejectedBatchModeSuggestion = null;
        mInputPointers.reset();
        refreshTypedWordCache();
    }

    private void refreshTypedWordCache() {
        mCodePointSize = mTypedWord.codePointCount(0, mTypedWord.length());
    }

    /** Number of code points in the word being composed. */
    public int size() {
        return mCodePointSize;
    }

    public boolean isComposingWord() {
        return size() > 0;
    }

    public void restartCombining(final String script) {
        mScript = script;
    }

    public void updateScript(final String script) {
        mScript = script;
    }

    /** No key is combined with the next one, so the event is handled as it came. */
    public Event processEvent(final Event event) {
        return event;
    }

    /**
     * Adds a typed code point to the word at the cursor, or removes the one before the cursor for
     * the delete key.
     */
    public void applyProcessedEvent(final Event event, final boolean isTransliteration) {
        final int primaryCode = event.mCodePoint;
        if (KEYCODE_DELETE == event.mKeyCode) {
            if (mCursorPositionWithinWord > 0) {
                // The code point cursor is turned into char offsets so that a surrogate pair is
                // removed whole: in "a😀" with cursor 2, end is 3 and start is 1, and both chars
                // go.
                final int end = mTypedWord.offsetByCodePoints(0, mCursorPositionWithinWord);
                final int start = mTypedWord.offsetByCodePoints(end, -1);
                final int removed = mTypedWord.codePointAt(start);
                mTypedWord.delete(start, end);
                if (Character.isUpperCase(removed)) mCapsCount--;
                mCursorPositionWithinWord--;
            }
        } else if (primaryCode > 0) {
            final int insertAt = mTypedWord.offsetByCodePoints(0, mCursorPositionWithinWord);
            mTypedWord.insert(insertAt, new String(Character.toChars(primaryCode)));
            // The count is checked before this insertion is added to the cache, so pointers stop
            // being recorded once 48 code points exist, while the text keeps growing.
            if (mCodePointSize < MAX_WORD_LENGTH) {
                mInputPointers.addPointer(event.mX, event.mY, 0, 0);
            }
            if (Character.isUpperCase(primaryCode)) mCapsCount++;
            mCursorPositionWithinWord++;
        }
        refreshTypedWordCache();
        mAutoCorrection = null;
    }

    public void setCursorPositionWithinWord(final int posWithinWord) {
        mCursorPositionWithinWord = posWithinWord;
    }

    public boolean isCursorFrontOrMiddleOfComposingWord() {
        return mCursorPositionWithinWord != mCodePointSize;
    }

    /**
     * Moves the cursor inside the word by the given number of chars; true if it stays within the
     * word.
     */
    public boolean moveCursorByAndReturnIfInsideComposingWord(final int expectedMoveAmount) {
        // The move amount is in UTF-16 chars but the cursor is in code points, so each step adds
        // that code point's charCount. In "a😀b" with cursor 1, a move of +2 steps over the emoji
        // to cursor 2; a move of +1 reaches 2 chars instead of 1 and fails.
        int actualMoveAmount = 0;
        int cursorPos = mCursorPositionWithinWord;
        final int[] codePoints = StringUtils.toCodePointArray(mTypedWord.toString());
        if (expectedMoveAmount >= 0) {
            while (actualMoveAmount < expectedMoveAmount && cursorPos < codePoints.length) {
                actualMoveAmount += Character.charCount(codePoints[cursorPos]);
                ++cursorPos;
            }
        } else {
            while (actualMoveAmount > expectedMoveAmount && cursorPos > 0) {
                --cursorPos;
                actualMoveAmount -= Character.charCount(codePoints[cursorPos]);
            }
        }
        // The move fails if it reaches a word edge first or would stop inside a surrogate pair;
        // the cursor is then left where it was.
        if (actualMoveAmount != expectedMoveAmount) {
            return false;
        }
        mCursorPositionWithinWord = cursorPos;
        return true;
    }

    /** Sets the word from its code points and the places they were typed at (x, y pairs). */
    public void setComposingWord(final int[] codePoints, final int[] coordinates) {
        // reset clears the old word and cursor first, so each replayed event is appended at the
        // end as the cursor advances.
        reset();
        final int length = codePoints.length;
        for (int i = 0; i < length; ++i) {
            // Coordinates are interleaved x, y pairs. A code point without a full pair gets -1,
            // -1: with 4 coordinates and 3 code points, the third gets -1, -1.
            final int x = coordinates != null && coordinates.length > 2 * i + 1 ? coordinates[2 * i] : -1;
            final int y = coordinates != null && coordinates.length > 2 * i + 1 ? coordinates[2 * i + 1] : -1;
            applyProcessedEvent(Event.createSoftwareKeypressEvent(codePoints[i], 0, x, y, false, false), false);
        }
    }

    public void setBatchInputWord(final String word) {
        mIsBatchMode = true;
        mTypedWord.setLength(0);
        mTypedWord.append(word);
        refreshTypedWordCache();
        // The cursor goes to the end, counted in code points rather than chars.
        mCursorPositionWithinWord = mCodePointSize;
    }

    public void setBatchMode(final boolean isBatchMode) {
        mIsBatchMode = isBatchMode;
    }

    public boolean isBatchMode() {
        return mIsBatchMode;
    }

    public void setRejectedBatchModeSuggestion(final String rejectedSuggestion) {
        mRejectedBatchModeSuggestion = rejectedSuggestion;
    }

    public InputPointers getInputPointers() {
        return mInputPointers;
    }

    public String getTypedWord() {
        return mTypedWord.toString();
    }

    public boolean isSingleLetter() {
        return size() == 1;
    }

    public boolean isMostlyCaps() {
        // True for two or more uppercase code points, whatever the word's length: "McD" has 2, so
        // the result is true.
        return mCapsCount > 1;
    }

    public void setCapitalizedModeAtStartComposingTime(final int mode) {
        mCapitalizedMode = mode;
    }

    /** Before suggestions are fetched for an empty word, the caps mode they would start in. */
    public void adviseCapitalizedModeBeforeFetchingSuggestions(final int mode) {
        // Once a word is being composed, the mode recorded when composing started is kept.
        if (!isComposingWord()) {
            mCapitalizedMode = mode;
        }
    }

    public boolean wasAutoCapitalized() {
        // 5 and 7 are the auto-shifted and auto-shift-locked modes from the note at the top of the
        // class.
        return mCapitalizedMode == 7 || mCapitalizedMode == 5;
    }

    public void setAutoCorrection(final KPTSuggestion autoCorrection) {
        mAutoCorrection = autoCorrection;
    }

    public KPTSuggestion getAutoCorrectionOrNull() {
        return mAutoCorrection;
    }

    /**
     * Commits the word: returns what was composed and committed, so it can be reverted, and
     * starts a new word.
     */
    public LastComposedWord commitWord(final int type, final CharSequence committedWord,
            final String separatorString) {
        // The snapshot is taken before the fields are cleared, so it still holds the typed text.
        final LastComposedWord lastComposedWord = new LastComposedWord(getTypedWord(),
                committedWord, separatorString, type);
        mTypedWord.setLength(0);
        mCapsCount = 0;
        mIsBatchMode = false;
        mCursorPositionWithinWord = 0;
        mRejectedBatchModeSuggestion = null;
        mInputPointers.reset();
        refreshTypedWordCache();
        mAutoCorrection = null;
        return lastComposedWord;
    }
}
