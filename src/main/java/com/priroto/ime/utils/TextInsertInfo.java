package com.priroto.ime.utils;

/**
 * Text the keyboard put into the editor (a pasted clip), so it can be taken out again.
 */
public class TextInsertInfo {
    private final String mInsertedText;

    public TextInsertInfo(final String insertedText) {
        mInsertedText = insertedText;
    }

    public String getInsertedText() {
        return mInsertedText;
    }
}
