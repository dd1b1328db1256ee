package com.priroto.api.event;

/**
 * An event, if posted, will allow the client's handler of this event to update the render the list
 * of suggestions for the current online transliteration worda
 */
public class SuggestionUpdateEvent {}
