/*
 * Single-method callback reporting a visibility change as an int value.
 */
package com.priroto.xploree.listener;

public interface VisibilityChangeListener {
    public void onVisibilityChange(int i);
}
