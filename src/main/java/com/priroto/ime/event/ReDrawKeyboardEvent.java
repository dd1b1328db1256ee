package com.priroto.ime.event;

/**
 * Asks the keyboard to draw its keys again.
 */
public class ReDrawKeyboardEvent {
}
