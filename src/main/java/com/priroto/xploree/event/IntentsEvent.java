/*
 * Holds one public int intentCount, which defaults to 0.
 */
package com.priroto.xploree.event;

public class IntentsEvent {
    public int intentCount;
}
