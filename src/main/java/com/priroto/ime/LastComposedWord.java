/*
 * Holds one commit as final strings, plus two flags that can change: whether the commit can still
 * be reverted, and whether it looked like math. A new instance starts active, and deactivate turns
 * that off for good. NOT_A_COMPOSED_WORD is one shared empty instance; its committed word is
 * empty, so it can never revert.
 */
package com.priroto.ime;

import android.text.TextUtils;

import com.priroto.ime.utils.SpannableStringUtils;

/**
 * The word last committed, with what had been typed for it, so that a backspace right after the
 * commit can restore the typed word.
 */
public final class LastComposedWord {
    public static final LastComposedWord NOT_A_COMPOSED_WORD =
            new LastComposedWord("", "", "", 0);

    public final String mTypedWord;
    public final CharSequence mCommittedWord;
    public final String mSeparatorString;
    public final int mCommitType;
    public boolean mAddedAutoSpace;

    private boolean mActive;
    private boolean mIsMathEquation;

    public LastComposedWord(final String typedWord, final CharSequence committedWord,
            final String separatorString, final int commitType) {
        mTypedWord = typedWord;
        mCommittedWord = committedWord;
        mSeparatorString = separatorString;
        mCommitType = commitType;
        mActive = true;
        // Math is detected once, when any part of the committed word matches the math symbol
        // pattern; afterwards resetMathEquation can only clear the flag.
        mIsMathEquation = !TextUtils.isEmpty(committedWord)
                && SpannableStringUtils.MATH_SYMBOLS_REGEX.matcher(committedWord).find();
    }

    public void deactivate() {
        mActive = false;
    }

    public boolean canRevertCommit() {
        // Reverting needs an active record, a non-empty commit, and a commit that differs from
        // what was typed; e.g. typed "teh" committed as "the" can revert, but typed "the"
        // committed as "the" cannot.
        return mActive && !TextUtils.isEmpty(mCommittedWord) && !didCommitTypedWord();
    }

    private boolean didCommitTypedWord() {
        return TextUtils.equals(mTypedWord, mCommittedWord);
    }

    public boolean isMathEquation() {
        return mIsMathEquation;
    }

    public void resetMathEquation() {
        mIsMathEquation = false;
    }
}
