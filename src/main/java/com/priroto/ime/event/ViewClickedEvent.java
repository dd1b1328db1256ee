package com.priroto.ime.event;

/**
 * A view of the keyboard was clicked.
 */
public class ViewClickedEvent {
}
