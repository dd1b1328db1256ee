/*
 * A mutable value object for one correction: the replacement text, how many characters to remove
 * on each side of the cursor, a suggestion type, a modified string and an auto-corrected flag. The
 * four-argument constructor fills the text, both removal counts and the modified string. The
 * suggestion type and the auto-corrected flag stay at 0 and false until their setters are called.
 */
package com.priroto.kptengine.core;

public class KPTCorrectionInfo {

    private String mAutoCorrection;
    private int charsToRemoveBeforeCursor;
    private int charsToRemoveAfterCursor;
    private int mSuggestionType;
    private String mModString;
    private boolean isAutoCorrected;

    /**
     * Leaves both strings null and every count at zero, so callers fill every field through the
     * setters.
     */
    public KPTCorrectionInfo() {
    }

    /**
     * cntLeft becomes the before-cursor removal count and cntRight the after-cursor one. For
     * example, (word, 3, 0, mod) removes three characters to the left and none to the right.
     */
    public KPTCorrectionInfo(String correction, int cntLeft, int cntRight,String modString) {
        this.charsToRemoveBeforeCursor = cntLeft;
        this.charsToRemoveAfterCursor = cntRight;
        mAutoCorrection = correction;
        mModString = modString;
    }

    public int getCharsToRemoveBeforeCursor() {
        return charsToRemoveBeforeCursor;
    }

    public void setCharsToRemoveBeforeCursor(int mCharsToRemoveBeforeCursor) {
        this.charsToRemoveBeforeCursor = mCharsToRemoveBeforeCursor;
    }

    public int getCharsToRemoveAfterCursor() {
        return charsToRemoveAfterCursor;
    }

    public void setCharsToRemoveAfterCursor(int mCharsToRemoveAfterCursor) {
        this.charsToRemoveAfterCursor = mCharsToRemoveAfterCursor;
    }

    public String getAutoCorrection() {
        return mAutoCorrection;
    }

    public void setAutoCorrection(String mAutoCorrection) {
        this.mAutoCorrection = mAutoCorrection;
    }

    public int getSuggestionType() {
        return mSuggestionType;
    }

    public void setSuggestionType(int mSuggestionType) {
        this.mSuggestionType = mSuggestionType;
    }

    public String getModString() {
        return mModString;
    }

    public void setModString(String mModString) {
        this.mModString = mModString;
    }

    public boolean isAutoCorrected() {
        return isAutoCorrected;
    }

    public void setAutoCorrected(boolean autoCorrected) {
        isAutoCorrected = autoCorrected;
    }

}
