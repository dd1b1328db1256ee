/*
 * Holds one engine reply for Chinese input. The compose window's text and cursor details sit in
 * public fields, next to a list of ambiguous-mode suggestions and int counts and statuses for
 * characters inserted or removed around the compose window cursor. Each accessor only stores or
 * returns its field, with no checks. Ints therefore read 0 and references null until they are set.
 */
package com.priroto.kptengine.core.info;

import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.kptengine.core.KPTInputInfo;

import java.util.List;

public class  KPTChineseInputInfo extends KPTInputInfo {


    /**
     * This and composeWindowCursorDetails are read and written directly, with no accessor, so
     * callers must check for null before use.
     */
    public ComposeWindowTextDetails composeWindowTextDetails;

    public ComposeWindowCursorDetails composeWindowCursorDetails;

    /**
     * Exposed through getSuggComposeWindowActiveCurPosReply and
     * setSuggComposeWindowActiveCurPosReply, whose names differ from the field's.
     */
    private int mComposeWindowActiveCurPosReply;

    /**
     * Read through getSuggCompositionCharsToRemoveAfterCursor; its partner for characters before
     * the cursor follows the same getSugg naming.
     */
    private int mCompositionCharsToRemoveAfterCursor;

    private int mCompositionCharsToRemoveBeforeCursor;

    private int mInsertCharNumAfterComposeWindowCursor;

    private int mInsertCharNumBeforeComposeWindowCursor;

    /**
     * The getter is spelled getInsertCharreplyStatus with a lower-case r, while the setter is
     * setInsertCharReplyStatus.
     */
    private int mInsertCharReplyStatus;

    private int mInsertCharValidComposeWindowPos;

    /**
     * Read through getSuggCompositionWindowStatus; the int is stored as given, with no range
     * check.
     */
    private int mCompositionWindowStatus;

    private List<KPTSuggestion> chAmbigSuggs;

    public List<KPTSuggestion> getChAmbigSuggs() {
        return chAmbigSuggs;
    }

    public void setChAmbigSuggs(List<KPTSuggestion> chAmbigSuggs) {
        // Stores the caller's list reference, so later changes to that list show through
        // getChAmbigSuggs.
        this.chAmbigSuggs = chAmbigSuggs;
    }
    public int getInsertCharNumAfterComposeWindowCursor() {
        return mInsertCharNumAfterComposeWindowCursor;
    }

    public void setInsertCharNumAfterComposeWindowCursor(int mInsertCharNumAfterComposeWindowCursor) {
        this.mInsertCharNumAfterComposeWindowCursor = mInsertCharNumAfterComposeWindowCursor;
    }

    public int getInsertCharNumBeforeComposeWindowCursor() {
        return mInsertCharNumBeforeComposeWindowCursor;
    }

    public void setInsertCharNumBeforeComposeWindowCursor(int mInsertCharNumBeforeComposeWindowCursor) {
        this.mInsertCharNumBeforeComposeWindowCursor = mInsertCharNumBeforeComposeWindowCursor;
    }

    public int getInsertCharreplyStatus() {
        return mInsertCharReplyStatus;
    }

    public void setInsertCharReplyStatus(int mInsertCharReplyStatus) {
        this.mInsertCharReplyStatus = mInsertCharReplyStatus;
    }

    public int getInsertCharValidComposeWindowPos() {
        return mInsertCharValidComposeWindowPos;
    }

    public void setInsertCharValidComposeWindowPos(int mInsertCharValidComposeWindowPos) {
        this.mInsertCharValidComposeWindowPos = mInsertCharValidComposeWindowPos;
    }

    /**
     * Get Compose window active cursor position
     * */
    public int getSuggComposeWindowActiveCurPosReply() {
        return mComposeWindowActiveCurPosReply;
    }

    public void setSuggComposeWindowActiveCurPosReply(int mComposeWindowActiveCurPosReply) {
        this.mComposeWindowActiveCurPosReply = mComposeWindowActiveCurPosReply;
    }

    public int getSuggCompositionCharsToRemoveAfterCursor() {
        return mCompositionCharsToRemoveAfterCursor;
    }

    public void setSuggCompositionCharsToRemoveAfterCursor(int mCompositionCharsToRemoveAfterCursor) {
        this.mCompositionCharsToRemoveAfterCursor = mCompositionCharsToRemoveAfterCursor;
    }

    public int getSuggCompositionCharsToRemoveBeforeCursor() {
        return mCompositionCharsToRemoveBeforeCursor;
    }

    public void setSuggCompositionCharsToRemoveBeforeCursor(int mCompositionCharsToRemoveBeforeCursor) {
        this.mCompositionCharsToRemoveBeforeCursor = mCompositionCharsToRemoveBeforeCursor;
    }

    public int getSuggCompositionWindowStatus() {
        return mCompositionWindowStatus;
    }

    public void setSuggCompositionWindowStatus(int mCompositionWindowStatus) {
        this.mCompositionWindowStatus = mCompositionWindowStatus;
    }



}
