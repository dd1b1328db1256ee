/*
 * Empty marker class with no fields, so the type itself is the only information.
 */
package com.priroto.api.event;

public class AddonSetAsCurrentEvent {
}
