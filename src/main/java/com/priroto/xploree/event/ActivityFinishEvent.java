/*
 * Holds one public activityName string and has no behavior of its own.
 */
package com.priroto.xploree.event;

public class ActivityFinishEvent {
    public String activityName;
}
