/*
 * Mutable holder for three compose-window positions: the cursor position, the text length and the
 * start of the ambiguous candidate.
 */
package com.priroto.kptengine.core.info;

public class ComposeWindowCursorDetails {
    public int compWindowCurPos;
    public int compWindowTextLength;
    public int compWindowAmbigCandidateStartPos;

    /**
     * Sets all three values to zero, the same as Java's int defaults.
     */
    public ComposeWindowCursorDetails(){
        compWindowCurPos = 0;
        compWindowTextLength = 0;
        compWindowAmbigCandidateStartPos = 0;
    }

    public ComposeWindowCursorDetails(int compWindowCurPos, int compWindowTextLength, int compWindowAmbigCandidateStartPos) {
        this.compWindowCurPos = compWindowCurPos;
        this.compWindowTextLength = compWindowTextLength;
        this.compWindowAmbigCandidateStartPos = compWindowAmbigCandidateStartPos;
    }
}
