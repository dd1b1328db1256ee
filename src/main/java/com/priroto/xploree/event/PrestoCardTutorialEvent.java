/*
 * Holds two View references and a hasFlippedView flag as public fields.
 */
package com.priroto.xploree.event;

import android.view.View;

public class PrestoCardTutorialEvent {
    public View dummyView;
    public View tabView;
    public boolean hasFlippedView;
}
