package com.priroto.kptengine.event;

/**
 * Class for updating the information about notifications, need to show in suggestion strip.
 */
public class SuggestionNotificationEvent {

    /**
     * These values are the allowed states for stateNotification, and 0 means plain suggestions.
     */
    public static final int SHOW_SUGGESTIONS = 0;
    public static final int SHOW_MAINTAINANCE_NOTIFICATION = 1;
    public static final int SHOW_OTHER_NOTIFICATION = 2;

    public int stateNotification;
    /**
     * The notice text is set together with its state by publishMaintainanceEvent.
     */
    public String notice;
}
