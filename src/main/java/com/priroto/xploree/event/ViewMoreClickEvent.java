package com.priroto.xploree.event;

import com.priroto.discoveryengine.model.Thing;

/**
 * Dummy event to capture view more click on the carousel card
 */
public class ViewMoreClickEvent {
    /**
     * Carousel card model whose view more control was clicked by the user.
     */
    public Thing model;
}
