/*
 * Is an empty class, so an instance carries no data beyond its type.
 */
package com.priroto.xploree.event;

public class NetworkConnectedEvent {
}
