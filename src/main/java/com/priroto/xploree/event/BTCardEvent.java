/*
 * Bundles a BTActions action, a Thing, a flag and a top-card View as public fields.
 */
package com.priroto.xploree.event;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

public class BTCardEvent {
    /**
     * SHARE_CARD is the enum's only constant.
     */
    public enum BTActions {
        SHARE_CARD
    }

    public BTActions action;

    public Thing model;

    public boolean isFromFlippedView;

    public View topCard;

}
