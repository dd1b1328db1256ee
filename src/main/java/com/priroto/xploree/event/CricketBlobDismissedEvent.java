package com.priroto.xploree.event;

/**
 * Dummy event to notify cricket blob has been dismissed or removed from view.
 */
public class CricketBlobDismissedEvent {
}
