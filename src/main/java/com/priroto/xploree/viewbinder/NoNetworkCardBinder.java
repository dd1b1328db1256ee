/*
 * Binds the no-network card with the same three error binders used for the no-location card: body,
 * then footer, then CTA, on the same view.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

/**
 * Sets the data for the no network card
 */

public class NoNetworkCardBinder {

    public static void bindData(Thing noNetworkEventThing, View cardView) {

        ErrorCardBodyBinder.bindData(noNetworkEventThing, cardView);
        ErrorCardFooterBinder.bindData(noNetworkEventThing, cardView);
        ErrorCtaBinder.bindData(noNetworkEventThing, cardView);

    }

}
