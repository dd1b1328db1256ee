/*
 * Turns Korean letter keys typed on a QWERTY layout into composed Hangul syllables. The keys of
 * the syllable being built are kept on a stack of typed jamo indices. computeKoreanJamo maps each
 * key to a jamo code and dispatches on the stack depth to a computeHangulStack method. That method
 * extends the current syllable, combines vowels or tail consonants, splits a tail off into a new
 * syllable, or clears the stack and starts over. Syllables are composed only through
 * composeHangulSyllable, which moves the shown character into the previous slot first, so callers
 * read getPreviousHanChar and getCurrentHanChar after each call.
 */
package com.priroto.ime.input.korean;

import java.util.Stack;

public class QwertyJamoAutomata extends JamoAutomata {

    // Stack entry types: 1 = consonant (lead or tail), 2 = vowel.
    // Jamo indices are offsets from U+1100 (lead), U+1161 (vowel) and U+11A7 (tail).
    private HangulStack hangulStack = new HangulStack();
    /**
     * The previous and current characters for display; each composition copies the current one
     * into the previous one first, and clearHangul leaves both untouched.
     */
    private char mPrevKoreanChar, mCurrKoreanChar;
    /**
     * Key code of the second consonant that formed a tail cluster, kept so a following vowel can
     * move it into the next syllable's lead; -1 when no cluster was formed.
     */
    private int mDoubleConsonantChar;
    /**
     * Set when the last tail was built as a cluster; only clearHangul sets it back to false.
     */
    private boolean mAddedDoubleConsonant;

    private void addFirstConsonant(char code, int unicode) {
        // Subtracting 4352 (U+1100) gives the lead index, so U+1100 itself becomes 0; it is pushed
        // as type 1 and becomes cho.
        int leadConsonant = code - 4352;
        hangulStack.push(leadConsonant, 1);
        cho = leadConsonant;
        mCurrKoreanChar = (char) unicode;
    }

    /**
     * The previous character is saved here because neither helper goes through
     * composeHangulSyllable.
     */
    private void addFirstKoreanChar(char code, int unicode) {
        mPrevKoreanChar = mCurrKoreanChar;

        if (isValidVowel(code)) {
            addFirstVowel(code, unicode);
        } else {
            addFirstConsonant(code, unicode);
        }
    }

    private void addFirstVowel(char code, int unicode) {
        // The vowel index is relative to U+1161; with no lead there is nothing to compose, so the
        // key itself is shown.
        int leadVowel = code - 4449;
        hangulStack.push(leadVowel, 2);
        joong = leadVowel;
        mCurrKoreanChar = (char) unicode;
    }

    private void addTail(int unicode) {
        // The key is looked up in the tail table and rebased on 4519 (U+11A7), so U+11A8 gives
        // tail index 1; callers pass 0 for no tail.
        int tail = getJamoCode((char) unicode, HangulConstants.TAIL_JAMO_REFERENCE_MAP)
                - 4519;

        hangulStack.push(tail, 1);
        composeHangulSyllable(cho, joong, tail);
    }

    /**
     * Moves a single tail to the front of a new syllable when a vowel follows it. For tail index 1
     * the tail code is 1 + 4519 = 4520 (U+11A8); the old syllable is recomposed with tail 0, so 각
     * becomes 가. The tail is then turned through its letter into a lead index, and a lead and
     * vowel syllable is built on a cleared stack.
     */
    private void breakAndMakeKoreanSyllable(char curr) {
        int tail = jong + 4519;
        // This local shadows the field, which still holds the old syllable's vowel for the
        // recomposition below.
        int joong = curr - 4449;

        composeHangulSyllable(cho, this.joong, 0);

        int choseong = getJamoCode(
                getJamoLetter((char) tail, HangulConstants.TAIL_JAMO_REFERENCE_MAP),
                HangulConstants.LEAD_VOWEL_JAMO_REFERENCE_MAP)
                - 4352;

        clearHangul();

        // The tail-less old syllable stays in the previous slot through the next composition, so
        // the caller can commit it while showing the new syllable.
        mPrevKoreanChar = mCurrKoreanChar;
        hangulStack.push(choseong, 1);
        hangulStack.push(joong, 2);

        composeHangulSyllable(choseong, joong, 0);
    }

    /**
     * Splits a tail cluster when a vowel follows it. Popping the cluster exposes the first tail
     * pushed before it, and the old syllable is recomposed with that single tail, so 닭 followed by
     * ㅏ becomes 달. The new syllable is built only if a cluster-forming step recorded the second
     * consonant. That consonant then leads the new syllable with the vowel (가).
     */
    private void breakDoubleConsonantAndMakeKoreanSyllable(char curr) {
        Stack currentStack = hangulStack.getStack();
        hangulStack.pop();

        HangulChar lastChar = (HangulChar) currentStack.peek();
        int tailChar = lastChar.getChar();

        composeHangulSyllable(cho, joong, tailChar);

        if ((mAddedDoubleConsonant) && (mDoubleConsonantChar != -1)) {
            int choseong = getJamoCode((char) mDoubleConsonantChar, HangulConstants.LEAD_VOWEL_JAMO_REFERENCE_MAP) - 4352;
            int joong = curr - 4449;

            clearHangul();
            mPrevKoreanChar = mCurrKoreanChar;

            hangulStack.push(choseong, 1);
            hangulStack.push(joong, 2);

            composeHangulSyllable(choseong, joong, 0);
        }
    }

    /**
     * Called with one entry on the stack; when a vowel follows a lone consonant, that consonant
     * becomes cho, and true tells the caller to build a lead and vowel syllable.
     */
    private boolean checkAndStoreLeadConsonant(char currentCode) {
        if (isValidVowel(currentCode)) {
            HangulChar hangulTopStack = hangulStack.getStack().peek();
            if (hangulTopStack.getType() == 1) {
                cho = hangulTopStack.getChar();
                return true;
            }
        }
        return false;
    }

    /**
     * This is the only caller of composeSyllable; the three indices it stores are what later steps
     * and deletions rebuild from.
     */
    private char composeHangulSyllable(int last, int middle,
                                       int tail) {
        mPrevKoreanChar = mCurrKoreanChar;
        this.cho = last;
        this.joong = middle;
        this.jong = tail;

        mCurrKoreanChar = composeSyllable(last, middle, tail);

        return mCurrKoreanChar;
    }

    private int computeHangulStack0(char code, int unicode) {
        addFirstKoreanChar(code, unicode);
        return 1;
    }

    private int computeHangulStack1(char code, int unicode) {
        int stackSizeToUse = 1;
        if (isValidVowel(code)) {

            boolean isLeadConsonantAdded = checkAndStoreLeadConsonant(code);
            if (isLeadConsonantAdded) {
                int currentJoongSeong = code - 4449;

                hangulStack.push(currentJoongSeong, 2);
                composeHangulSyllable(cho, currentJoongSeong, 0);
                stackSizeToUse = 2;

            } else {
                // A vowel after a lone vowel is tried as a compound vowel; getDoubleVowel returns
                // 0 when the pair does not combine, and the new vowel then starts afresh.
                char hanChar = getDoubleVowel(joong, (char) unicode);
                if (hanChar == 0) {
                    clearHangul();
                    addFirstVowel(code, unicode);
                } else { // Found a combined jungsong
                    int currentJoongSeong = getJamoCode(hanChar, HangulConstants.LEAD_VOWEL_JAMO_REFERENCE_MAP)
                            - 4449;
                    hangulStack.push(currentJoongSeong, 2);
                    joong = currentJoongSeong;
                    // The combined vowel is shown as returned, since there is no lead to compose
                    // with.
                    mCurrKoreanChar = hanChar;
                    stackSizeToUse = 2;
                }
            }
        } else {
            // A consonant after a single jamo never joins it; the stack restarts with the
            // consonant alone.
            clearHangul();
            addFirstConsonant(code, unicode);
        }
        return stackSizeToUse;
    }

    private int computeHangulStack2(char code, int unicode) {
        int stackSizeToUse = 1;
        if (isValidVowel(code)) {
            char hanChar = getDoubleVowel(joong, (char) unicode);
            if (hanChar == 0) {
                clearHangul();
                addFirstVowel(code, unicode);
            } else { // Found a combined jungsong
                int currentJoongSeong = getJamoCode(hanChar, HangulConstants.LEAD_VOWEL_JAMO_REFERENCE_MAP)
                        - 4449;

                hangulStack.push(currentJoongSeong, 2);
                composeHangulSyllable(cho, currentJoongSeong, 0);
                stackSizeToUse = 2;
            }
        } else {
            // ㄸ, ㅃ and ㅉ cannot be Hangul tail consonants, so they always begin a new syllable.
            if (unicode == 'ㄸ' || unicode == 'ㅃ' || unicode == 'ㅉ') {
                clearHangul();
                addFirstConsonant(code, unicode);
            } else if (checkLVSeries(hangulStack)) {
                addTail(unicode);
                stackSizeToUse = 2;
            } else {
                clearHangul();
                addFirstKoreanChar(code, unicode);
            }
        }
        return stackSizeToUse;
    }

    private int computeHangulStack3(char code, int unicode) {
        int stackSizeToUse = 1;
        // Three entries are either a lead with a compound vowel or a lead, vowel and tail; any
        // other shape restarts from the key.
        if (isLVVSeries(hangulStack)) {
            if (isValidVowel(code)) {
                clearHangul();
                addFirstVowel(code, unicode);
            } else if (unicode == 'ㄸ' || unicode == 'ㅃ' || unicode == 'ㅉ') {
                clearHangul();
                addFirstConsonant(code, unicode);
            } else {
                addTail(unicode);
                stackSizeToUse = 2;
            }
        } else if (isLVTSeries(hangulStack)) {
            if (isValidVowel(code)) { // Break into existing char & make second one
                breakAndMakeKoreanSyllable(code);
            } else {
                // A consonant after a tail is tried as a tail cluster, and the key is stored so
                // that a later vowel can split it back out.
                char hanChar = getDoubleConsonant(jong, (char) unicode);
                if (hanChar == 0) {
                    clearHangul();
                    // When the consonants do not combine, the key starts a new syllable, using the
                    // same lead-table code that computeKoreanJamo already derived.
                    addFirstConsonant(getJamoCode((char) unicode, HangulConstants.LEAD_VOWEL_JAMO_REFERENCE_MAP), unicode);
                } else {
                    mAddedDoubleConsonant = true;
                    mDoubleConsonantChar = unicode;
                    addTail(hanChar);
                    stackSizeToUse = 2;
                }
            }
        } else {
            clearHangul();
            addFirstKoreanChar(code, unicode);
        }
        return stackSizeToUse;
    }

    private int computeHangulStack4(char code, int unicode) {
        int stackSizeToUse = 1;
        // Four entries hold either a compound vowel with one tail, handled like the three-entry
        // tail case, or a single vowel with a tail cluster.
        if (isLVVTSeries(hangulStack)) {
            if (isValidVowel(code)) { // Break into existing char & make second one
                breakAndMakeKoreanSyllable(code);
            } else {
                char hanChar = getDoubleConsonant(jong, (char) unicode);
                if (hanChar == 0) {
                    clearHangul();
                    addFirstConsonant(getJamoCode((char) unicode, HangulConstants.LEAD_VOWEL_JAMO_REFERENCE_MAP), unicode);
                } else {
                    mAddedDoubleConsonant = true;
                    mDoubleConsonantChar = unicode;
                    addTail(hanChar);
                    stackSizeToUse = 2;
                }
            }
        } else if (isLVTTSeries(hangulStack)) {
            if (isValidVowel(code)) { // Break into existing char & make second one
                breakDoubleConsonantAndMakeKoreanSyllable(code);
            } else {
                clearHangul();
                addFirstKoreanChar(code, unicode);
            }
        }
        // Reached with no state change when four entries match neither series.
        return stackSizeToUse;
    }

    private int computeHangulStack5(char code, int unicode) {
        int stackSizeToUse = 1;

        // A vowel splits the cluster of a lead, compound vowel and cluster stack; a consonant or
        // any other shape restarts.
        if (isLVVTTSeries(hangulStack)) {
            if (isValidVowel(code)) { // Break into existing char & make second one
                breakDoubleConsonantAndMakeKoreanSyllable(code);
            } else {
                clearHangul();
                addFirstKoreanChar(code, unicode);
            }
        } else {
            clearHangul();
            addFirstKoreanChar(code, unicode);
        }
        return stackSizeToUse;
    }

    @Override
    public void clearHangul() {
        // Indices reset to -1, which deleteHangulSyllable reads as no lead; the shown characters
        // are kept.
        hangulStack.clear();
        mAddedDoubleConsonant = false;
        mDoubleConsonantChar = -1;
        cho = -1;  // lead jamo;
        joong = -1;  // vowel jamo
        jong = -1;  //tail jamo
    }

    @Override
    public int computeKoreanJamo(OperationType operationType, int keyCode) {
        if (operationType == OperationType.AddChar) {
            // The raw key code is passed along as well because the tail and cluster lookups start
            // from it.
            char currentChar = getJamoCode((char) keyCode, HangulConstants.LEAD_VOWEL_JAMO_REFERENCE_MAP);
            switch (hangulStack.length()) {
                case 0:
                    return computeHangulStack0(currentChar, keyCode);
                case 1:
                    return computeHangulStack1(currentChar, keyCode);
                case 2:
                    return computeHangulStack2(currentChar, keyCode);
                case 3:
                    return computeHangulStack3(currentChar, keyCode);
                case 4:
                    return computeHangulStack4(currentChar, keyCode);
                case 5:
                    return computeHangulStack5(currentChar, keyCode);
                // A stack deeper than five is cleared, and the key starts a new syllable.
                default:
                    clearHangul();
                    return computeHangulStack0(currentChar, keyCode);
            }
        } else if (operationType == OperationType.DeleteChar) {
            return deleteHangulSyllable();
        }
        return -1;
    }

    @Override
    protected int deleteHangulSyllable() {

        // A pop that reports false means there was nothing to delete.
        if (!hangulStack.pop()) {
            return -1;
        }

        Stack currentStack = hangulStack.getStack();
        int stackSize = currentStack.size();

        // Removing the last entry leaves nothing composed.
        if (stackSize == 0) {
            clearHangul();
            return -1;
        }

        // check if the char at top of stack is vowel or consonant
        HangulChar hangulTopStack = (HangulChar) currentStack.peek();

        if (hangulTopStack.getType() == 2) {
            // Vowel at top: recompose without a tail, or show the bare vowel
            int jooongChar = hangulTopStack.getChar();
            // cho is -1 when the syllable began with a vowel.
            if (cho != -1) {
                composeHangulSyllable(cho, jooongChar, 0);
            } else {
                mCurrKoreanChar = getJamoLetter((char) (hangulTopStack.getChar() + 4449),
                        HangulConstants.LEAD_VOWEL_JAMO_REFERENCE_MAP);
                joong = jooongChar;
            }
        } else if (hangulTopStack.getType() == 1) { // consonant at top
            // Here a consonant on top is a tail: popping a cluster leaves its first tail on top,
            // so 닭 goes back to 달.
            if (stackSize > 2) { // consonant is a tail
                int jongChar = hangulTopStack.getChar();
                composeHangulSyllable(cho, joong, jongChar);
            } else { // If there is just ONE consonant in stack, then add directly to composing view
                // A lone consonant is shown as its letter, rebased from its lead index onto
                // U+1100.
                mCurrKoreanChar = getJamoLetter((char) (hangulTopStack.getChar() + 4352),
                        HangulConstants.LEAD_VOWEL_JAMO_REFERENCE_MAP);
                joong = -1;
                jong = -1;
            }
        }
        return 2;
    }

    @Override
    public char getCurrentHanChar() {
        return mCurrKoreanChar;
    }

    @Override
    public char getPreviousHanChar() {
        return mPrevKoreanChar;
    }
}
