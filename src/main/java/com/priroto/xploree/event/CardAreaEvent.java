package com.priroto.xploree.event;

import android.graphics.Rect;

/**
 * Dummy event used to capture the card overlay image area.
 */
public class CardAreaEvent {

    /**
     * Screen rectangle of the card overlay image area, carried to listeners.
     */
    public Rect cardArea;

}
