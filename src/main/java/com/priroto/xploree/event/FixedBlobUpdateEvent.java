/*
 * Holds two public boolean flags, showFixedBlob and showIndicator, both false by default.
 */
package com.priroto.xploree.event;

public class FixedBlobUpdateEvent {
    public boolean showFixedBlob;
    public boolean showIndicator;
}
