/*
 * Carries the compose-window results that go with a KPTInputInfo. It holds one group of values for
 * a suggestion reply and one for an inserted character. It also holds a list of ambiguous
 * suggestions and two public detail objects, one for text and one for the cursor. Every value is
 * set and read from outside through plain accessors, and the class computes nothing itself. The
 * list and both detail objects start as null until a caller assigns them. The int fields start at
 * zero.
 */
package com.priroto.kptengine.core.info;

import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.kptengine.core.KPTInputInfo;

import java.util.List;

public class ComposeWindowInputInfo extends KPTInputInfo {

    //Store Suggestion INput info
    private int mCompositionWindowStatus;
    /**
     * The suggestion-reply fields are read through getters prefixed getSugg rather than names
     * matching the fields.
     */
    private int mCompositionCharsToRemoveBeforeCursor;
    private int mCompositionCharsToRemoveAfterCursor;
    private int mComposeWindowActiveCurPosReply;

    //Stores Insert Char Input info
    private int mInsertCharValidComposeWindowPos;
    private int mInsertCharNumBeforeComposeWindowCursor;
    private int mInsertCharNumAfterComposeWindowCursor;
    private int mInsertCharReplyStatus;
    /**
     * Stored by reference exactly as passed to the setter. Null until setChAmbigSuggs is called.
     */
    private List<KPTSuggestion> chAmbigSuggs;

    public List<KPTSuggestion> getChAmbigSuggs() {
        return chAmbigSuggs;
    }

    public int getInsertCharNumAfterComposeWindowCursor() {
        return mInsertCharNumAfterComposeWindowCursor;
    }

    public int getInsertCharNumBeforeComposeWindowCursor() {
        return mInsertCharNumBeforeComposeWindowCursor;
    }

    public int getInsertCharValidComposeWindowPos() {
        return mInsertCharValidComposeWindowPos;
    }

    /**
     * The getter is spelled with a lowercase "reply", unlike its setter setInsertCharReplyStatus.
     */
    public int getInsertCharreplyStatus() {
        return mInsertCharReplyStatus;
    }

    /**
     * Returns mComposeWindowActiveCurPosReply despite the Sugg prefix in its name.
     */
    public int getSuggComposeWindowActiveCurPosReply() {
        return mComposeWindowActiveCurPosReply;
    }

    public int getSuggCompositionCharsToRemoveAfterCursor() {
        return mCompositionCharsToRemoveAfterCursor;
    }

    public int getSuggCompositionCharsToRemoveBeforeCursor() {
        return mCompositionCharsToRemoveBeforeCursor;
    }

    public int getSuggCompositionWindowStatus() {
        return mCompositionWindowStatus;
    }

    public void setChAmbigSuggs(List<KPTSuggestion> chAmbigSuggs) {
        this.chAmbigSuggs = chAmbigSuggs;
    }

    public void setInsertCharNumAfterComposeWindowCursor(int mInsertCharNumAfterComposeWindowCursor) {
        this.mInsertCharNumAfterComposeWindowCursor = mInsertCharNumAfterComposeWindowCursor;
    }

    public void setInsertCharNumBeforeComposeWindowCursor(int mInsertCharNumBeforeComposeWindowCursor) {
        this.mInsertCharNumBeforeComposeWindowCursor = mInsertCharNumBeforeComposeWindowCursor;
    }

    public void setInsertCharReplyStatus(int mInsertCharReplyStatus) {
        this.mInsertCharReplyStatus = mInsertCharReplyStatus;
    }

    public void setInsertCharValidComposeWindowPos(int mInsertCharValidComposeWindowPos) {
        this.mInsertCharValidComposeWindowPos = mInsertCharValidComposeWindowPos;
    }

    public void setSuggComposeWindowActiveCurPosReply(int mComposeWindowActiveCurPosReply) {
        this.mComposeWindowActiveCurPosReply = mComposeWindowActiveCurPosReply;
    }

    public void setSuggCompositionCharsToRemoveAfterCursor(int mCompositionCharsToRemoveAfterCursor) {
        this.mCompositionCharsToRemoveAfterCursor = mCompositionCharsToRemoveAfterCursor;
    }

    public void setSuggCompositionCharsToRemoveBeforeCursor(int mCompositionCharsToRemoveBeforeCursor) {
        this.mCompositionCharsToRemoveBeforeCursor = mCompositionCharsToRemoveBeforeCursor;
    }

    public void setSuggCompositionWindowStatus(int mCompositionWindowStatus) {
        this.mCompositionWindowStatus = mCompositionWindowStatus;
    }

    /**
     * Public fields that this class never assigns or reads; they stay null unless a caller sets
     * them.
     */
    public ComposeWindowTextDetails composeWindowTextDetails;
    public ComposeWindowCursorDetails composeWindowCursorDetails;
}
