/*
 * Ball highlights that HighlightsFinder derives from commentary, with NONE as the fallback.
 */
package com.priroto.xploree.smarttheme.cricket;

public enum HighlightEvent {
    FOUR,
    SIX,
    OUT,
    NONE;
}
