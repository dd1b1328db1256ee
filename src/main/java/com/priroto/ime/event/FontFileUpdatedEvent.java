/*
 * Carries one public flag that says whether the font file changed.
 */
package com.priroto.ime.event;

/**
 * The keyboard font file was downloaded or replaced.
 */
public class FontFileUpdatedEvent {
    public boolean isFontFileUpdated;
}
