/*
 * Holds a single public closeSlider flag, which is false until set.
 */
package com.priroto.xploree.event;

public class SliderCloseEvent {
    public boolean closeSlider;
}
