/*
 * Holds one public boolean bShow, which is false unless set.
 */
package com.priroto.xploree.event;

public class SliderVisibleEvent {
    public boolean bShow;
}
