/*
 * Holds one public bUpdate flag, which is false until a sender sets it.
 */
package com.priroto.xploree.event;

public class UserLocationFileUpdateEvent {

    public boolean bUpdate;
}
