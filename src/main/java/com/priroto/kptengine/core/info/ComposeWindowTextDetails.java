/*
 * Mutable holder for compose-window text, the user-typed part and the candidate span, each with a
 * separate length. Lengths are stored as given and never checked against the strings.
 */
package com.priroto.kptengine.core.info;

public class ComposeWindowTextDetails {
    public String cwText;
    public int cwTextLength;
    public String cwUserText;
    public int cwUserTextLength;
    public int cwCandidateStartPos;
    public int cwCandidateLength;

    /**
     * Leaves both strings null and every int at zero.
     */
    public ComposeWindowTextDetails(){

    }
    public ComposeWindowTextDetails(String cwText, int cwTextLength, String cwUserText, int cwUserTextLength, int cwCandidateStartPos, int cwCandidateLength) {
        this.cwText = cwText;
        this.cwTextLength = cwTextLength;
        this.cwUserText = cwUserText;
        this.cwUserTextLength = cwUserTextLength;
        this.cwCandidateStartPos = cwCandidateStartPos;
        this.cwCandidateLength = cwCandidateLength;
    }
}
