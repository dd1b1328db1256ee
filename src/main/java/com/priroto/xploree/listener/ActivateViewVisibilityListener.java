/*
 * Callback contract that hands an implementer a new view visibility value.
 */
package com.priroto.xploree.listener;

public interface ActivateViewVisibilityListener {
    void updateViewVisibility(int visibility);
}
