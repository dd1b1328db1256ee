/*
 * Binds the no-location card with the generic error card body, footer and CTA binders, in that
 * order, on the same view.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

public class NoLocationCardBinder {

    public static void bindData(Thing noLocationEventThing, View cardView) {

        ErrorCardBodyBinder.bindData(noLocationEventThing, cardView);
        ErrorCardFooterBinder.bindData(noLocationEventThing, cardView);
        ErrorCtaBinder.bindData(noLocationEventThing, cardView);

    }

}
