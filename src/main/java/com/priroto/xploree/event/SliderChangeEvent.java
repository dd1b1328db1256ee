/*
 * Holds three public boolean flags, bShow, isRTL and isUserInitiated, all false by default.
 */
package com.priroto.xploree.event;

public class SliderChangeEvent {
    public boolean bShow;
    public boolean isRTL;
    public boolean isUserInitiated;
}
