package com.priroto.xploree.event;

/**
 * Dummy event to activate presto logo animation.
 */
public class AnimatedPrestoDisplayEvent {
}
