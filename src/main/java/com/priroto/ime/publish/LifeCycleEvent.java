/*
 * Keyboard open or close event, and only open also carries the window token.
 */
package com.priroto.ime.publish;

import android.os.IBinder;

public class LifeCycleEvent {
    public Type type;
    public IBinder iBinder;

    public enum Type {
        KEYBOARD_OPEN, KEYBOARD_CLOSE, KEYBOARD_CHANGE
    }
}
