package com.priroto.xploree.event;

/**
 * Dummy event to pause already playing video card.
 */

public class VideoPauseEvent {
}
