/*
 * Immutable holder of three int references for a board item action: a font id, a title string
 * reference and an action reference.
 */
package com.priroto.xploree.boards.model;

public class BoardItemAction {
    private final int fontId;
    private final int titleId;
    private final int refId;

    public BoardItemAction(int fontId, int titleSrtingRefId, int actionRefId) {
        this.fontId = fontId;
        this.titleId = titleSrtingRefId;
        this.refId = actionRefId;
    }

    public int getFontId() {
        return fontId;
    }

    public int getRefId() {
        return refId;
    }

    public int getTitleId() {
        return titleId;
    }
}
