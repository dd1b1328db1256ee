package com.priroto.kptengine.event;

/**
 * Class for providing information to event bus about emoticon.
 */
public class EmoticonEvent {

    /**
     * This flag is the event's only payload.
     */
    public boolean state;
}
