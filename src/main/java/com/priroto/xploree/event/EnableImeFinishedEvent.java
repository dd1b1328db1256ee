package com.priroto.xploree.event;

/**
 * Dummy event to notify enable ime screen finished.
 */
public class EnableImeFinishedEvent {
}
