package com.priroto.api.event;

/**
 * An event, if posted, will allow the client's handler of this event to update the theme dynamic
 * keys as well as key colors2. Also possible to get the color resources of candidate view from here
 */
public class ThemeUpdateEvent {}
