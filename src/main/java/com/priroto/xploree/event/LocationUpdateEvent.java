/*
 * Holds a single locationUpdateRequestStatus flag, which is false until set.
 */
package com.priroto.xploree.event;

public class LocationUpdateEvent {

    public boolean locationUpdateRequestStatus;

}
