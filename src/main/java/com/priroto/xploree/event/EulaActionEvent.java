/*
 * Holds a single isAccepted flag, which defaults to false until set.
 */
package com.priroto.xploree.event;

public class EulaActionEvent {
    public boolean isAccepted;
}
