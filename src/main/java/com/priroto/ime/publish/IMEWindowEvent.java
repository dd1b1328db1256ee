/*
 * Carries whether the keyboard window was hidden or shown.
 */
package com.priroto.ime.publish;

public class IMEWindowEvent {
    public Type type;

    public enum Type {
        KEYBOARD_HIDDEN, KEYBOARD_SHOWN
    }
}
