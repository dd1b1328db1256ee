/*
 * Holds one mutable Clip reference, latestClip, and no other state.
 */
package com.priroto.xploree.clipboard;

public class ClipUpdateEvent
{
    public Clip latestClip;
}
