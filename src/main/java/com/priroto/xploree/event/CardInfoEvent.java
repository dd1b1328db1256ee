/*
 * Pairs a Thing model with a LocationOnScreen in two public fields.
 */
package com.priroto.xploree.event;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.model.LocationOnScreen;

public class CardInfoEvent {
    public Thing model;
    public LocationOnScreen locationOnScreen;
}
