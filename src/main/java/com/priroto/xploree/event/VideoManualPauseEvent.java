/*
 * Pairs a Thing model with an addModel flag in public fields.
 */
package com.priroto.xploree.event;

import com.priroto.discoveryengine.model.Thing;

public class VideoManualPauseEvent {
    public Thing model;
    public boolean addModel;
}
