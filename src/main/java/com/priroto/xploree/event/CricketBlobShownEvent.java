/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.priroto.xploree.event;

public class CricketBlobShownEvent {
}
