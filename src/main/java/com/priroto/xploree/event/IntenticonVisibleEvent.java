/*
 * Holds one public boolean bShow, which is false unless a sender sets it.
 */
package com.priroto.xploree.event;

public class IntenticonVisibleEvent {
    public boolean bShow;
}
