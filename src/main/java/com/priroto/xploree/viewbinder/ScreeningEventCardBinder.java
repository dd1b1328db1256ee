/*
 * Binds a screening event card by running the screening body binder, then the screening footer
 * binder, then the shared card CTA binder, on one view.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

/**
 * Sets the data for screening events related card.
  */

public class ScreeningEventCardBinder {

    public static void bindData(Thing screeningEventThing, View cardView) {

        ScreeningEventCardBodyBinder.bindData(screeningEventThing, cardView);
        ScreeningEventCardFooterBinder.bindData(screeningEventThing, cardView);
        CardCtaBinder.bindData(screeningEventThing, cardView);
    }
}
