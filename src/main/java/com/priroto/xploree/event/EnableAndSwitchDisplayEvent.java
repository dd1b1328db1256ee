package com.priroto.xploree.event;

/**
 * Dummy event to bring display enable ime screen.
 */
public class EnableAndSwitchDisplayEvent {
    /**
     * Screen name identifying where the enable-and-switch display request came from.
     */
    public String screen;
}
