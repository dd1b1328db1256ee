/*
 * Empty marker class that carries no data, so only its type distinguishes it.
 */
package com.priroto.api.event;

public class AddonListUpdatedEvent {
}
