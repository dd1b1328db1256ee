/*
 * An immutable pair of strings recorded at insertion time. Both are set only in the constructor
 * and are never validated, so either is null if the caller passed null.
 */
package com.priroto.ime.utils;

/**
 * Text the keyboard put into the editor (a pasted clip), so it can be taken out again, and the
 * text before the cursor right after it went in (the clipboard's undo holds while that is unchanged).
 */
public class TextInsertInfo {
    private final String mInsertedText;
    private final String mTxtBeforeCursorPostInsert;

    public TextInsertInfo(final String insertedText, final String txtBeforeCursorPostInsert) {
        mInsertedText = insertedText;
        mTxtBeforeCursorPostInsert = txtBeforeCursorPostInsert;
    }

    public String getInsertedText() {
        return mInsertedText;
    }

    public String getTxtBeforeCursorPostInsert() {
        return mTxtBeforeCursorPostInsert;
    }
}
