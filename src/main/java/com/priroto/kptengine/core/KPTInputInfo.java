/*
 * A public-field bundle of the caret position, current word, correction, sentence-start and offset
 * flags, and the composing string.
 */
package com.priroto.kptengine.core;

public class KPTInputInfo {
    public int absoluteCaretPos;
    public String[] currWordArray;
    public KPTCorrectionInfo correctionInfo;
    public boolean isStartOfSentence;
    public boolean isSuggestionOffsetChanged;
    public String mCompString;
}
