/*
 * Carries a single Thing in a public field, with no behavior.
 */
package com.priroto.xploree.event;

import com.priroto.discoveryengine.model.Thing;

public class ThingEvent {
    public Thing thing;
}
