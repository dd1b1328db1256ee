package com.priroto.api.event;

/**
 * An event, if posted, will allow the client's handler of this event to update the cache files of
 * any dictionary.
 *
 * <p>Both the IME and DictNetworkRequest components can force an update of the cache.
 */
public class DictUpdateEvent {}
