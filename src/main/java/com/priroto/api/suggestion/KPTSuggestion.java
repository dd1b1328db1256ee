/*
 * Mutable holder for one suggestion: its text, id, type code, length, user-dictionary flag, two
 * translations and an expansion string, all filled through setters. isKindOf checks the type code
 * against the KPT_SUGGS_TYPE_ constants, and isEligibleForAutoCommit is built on isKindOf.
 * toString returns the raw text, so it returns null when no text was given.
 */
package com.priroto.api.suggestion;

import android.view.inputmethod.CompletionInfo;

public class KPTSuggestion {

    //List of Static values for Suggestion Types
    public static final int KPT_SUGGS_TYPE_EMPTY = 0x0000;
    public static final int KPT_SUGGS_TYPE_WORD = 0x0001;
    public static final int KPT_SUGGS_TYPE_Elision = 0x0002;
    public static final int KPT_SUGGS_TYPE_PHRASE_TEXT = 0x0003;
    public static final int KPT_SUGGS_TYPE_PHRASE_DELIMETER = 0x0004;
    public static final int KPT_SUGGS_TYPE_PHRASE_PUNTUATION = 0x0005;
    public static final int KPT_SUGGS_TYPE_PREFIX_MATCH = 0x0006;
    public static final int KPT_SUGGS_TYPE_CONTENT = 0x0007;
    public static final int KPT_SUGGS_TYPE_PUNCTUATION_LIST = 0x0008;
    public static final int KPT_SUGGS_TYPE_ACRONYM_EXPANSION = 0x0009;
    public static final int KPT_SUGGS_TYPE_ERROR_CORRECTION = 0x000a;
    public static final int KPT_SUGGS_TYPE_SPACE_CORRECTION = 0x000b;
    public static final int KPT_SUGGS_TYPE_SPACE_CONTRACTION = 0x000c;
    public static final int KPT_SUGGS_TYPE_NEXT_LETTER = 0x000d;
    public static final int KPT_SUGGS_TYPE_TABLE_LOOKUP = 0x000e;
    public static final int KPT_SUGGS_TYPE_REVERT_CORRECTION = 0x000f;
    public static final int KPT_SUGGS_TYPE_COMPOSITION = 0x0010;
    public static final int KPT_SUGGS_TYPE_AUTO_CORRECTION = 0x0011;
    /**
     * Has the same value, 0x0011, as KPT_SUGGS_TYPE_AUTO_CORRECTION. A suggestion of this type
     * therefore also matches isKindOf(KPT_SUGGS_TYPE_AUTO_CORRECTION), and isEligibleForAutoCommit
     * returns true for it.
     */
    public static final int KPT_SUGGS_TYPE_VOICE = 0x0011;
    public static final int KPT_SUGGS_TYPE_ATR = 0x0012;
    public static final int KPT_SUGGS_TYPE_TRANSLITERATION = 0x0023;
    public static final int KPT_SUGGS_TYPE_EMOTICON = 0x0024;
    public static final int KPT_SUGGS_TYPE_MATHS_RESULT = 0x0025;
    public static final int KPT_SUGGS_TYPE_MATHS_EXPRESSION_RESULT = 0x0026;

    private int suggestionId = 0;
    private int ssuggestionType;
    private String suggestionString;
    private int suggestionLength;
    private boolean isUserDicWord = false;
    private String primaryTranslation;
    private String secondaryTranslation;
    private String mAtrExpansion;

    /**
     * All fields keep their defaults here: id 0, type 0 (which equals KPT_SUGGS_TYPE_EMPTY), text
     * null and user-dictionary flag false.
     */
    public KPTSuggestion(CompletionInfo completionInfo) {

    }

    public KPTSuggestion(String suggResultString) {
        suggestionString = suggResultString;
    }

    /**
     * Same defaults as the CompletionInfo constructor, so every field has to be set through the
     * setters.
     */
    public KPTSuggestion() {

    }

    public void setsuggestionString(String sugString) {
        suggestionString = sugString;
    }

    public void setsuggestionIsUserDicWord(boolean isUserDicWord) {
        this.isUserDicWord = isUserDicWord;
    }

    public void setsuggestionId(int id) {
        suggestionId = id;
    }

    public void setsuggestionType(int type) {
        ssuggestionType = type;
    }

    public void setsuggestionLength(int length) {
        suggestionLength = length;
    }

    public void setPrimaryTranslation(String translation) {
        primaryTranslation = translation;
    }

    public void setSecondaryTranslation(String translation) {
        secondaryTranslation = translation;
    }

    public void setAtrExpansion(String val) {
        mAtrExpansion = val;
    }

    public String getsuggestionString() {
        return suggestionString;
    }

    public int getsuggestionId() {
        return suggestionId;
    }

    public int getsuggestionType() {
        return ssuggestionType;
    }

    public boolean getsuggestionIsUserDicWord() {
        return isUserDicWord;
    }

    public String getPrimaryTranslation() {
        return primaryTranslation;
    }

    public String getSecondaryTranslation() {
        return secondaryTranslation;
    }

    public String getAtrExpansion() {
        return mAtrExpansion;
    }

    @Override
    public String toString() {
        return suggestionString;
    }

    /**
     * Returns true for every instance, whatever its type code.
     */
    public boolean isPrediction() {
        return true;
    }

    /**
     * Tests for exact equality, not a bit test: with type 0x0003 and mask 0x0001 it returns false.
     */
    public boolean isKindOf(int mask) {
        return (ssuggestionType == mask);
    }

    /**
     * True only when the type code is 0x0011, the value shared by the auto-correction and voice
     * types.
     */
    public boolean isEligibleForAutoCommit() {
        return isKindOf(KPT_SUGGS_TYPE_AUTO_CORRECTION);
    }
}
