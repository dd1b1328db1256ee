package com.priroto.xploree.event;

/**
 * Dummy event to check intents.
 */
public class CheckIntentsEvent {
    /**
     * forceUpdate rechecks intents even if unchanged; isSearchField marks the search field as the
     * source.
     */
    public boolean forceUpdate;
    public boolean isSearchField;
}
