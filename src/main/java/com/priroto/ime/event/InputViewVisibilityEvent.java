/*
 * Plain holder whose public field the sender sets after construction; it defaults to 0, which
 * equals View.VISIBLE.
 */
package com.priroto.ime.event;

/**
 * The keyboard's input view was shown or hidden (View.VISIBLE, View.GONE).
 */
public class InputViewVisibilityEvent {
    public int visibility;
}
