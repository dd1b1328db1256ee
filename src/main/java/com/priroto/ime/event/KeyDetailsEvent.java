/*
 * Event carrying a key's bounds string and its position and size in integers.
 */
package com.priroto.ime.event;

public class KeyDetailsEvent {

    public String keyBoundsStr;
    public int xCoordinate;
    public int yCoordinate;
    public int keyHeight;
    public int keyWidth;
}
