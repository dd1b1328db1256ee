package com.priroto.xploree.event;

/**
 * Dummy event to activate Dialog screen listener.
 */
public class ActivateDialogDisplayEvent {
}
