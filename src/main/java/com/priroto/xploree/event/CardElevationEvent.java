package com.priroto.xploree.event;

/**
 * Dummy event for card elevation update
 */
public class CardElevationEvent {
    /**
     * True when the card shadow should be shown, false to hide it.
     */
    public boolean shouldShowShadow;
}
