/*
 * Binds an event card in three steps on the same view: the event body binder, then the event
 * footer binder, then the shared card CTA binder.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

/**
 * Performs data binding for mera events card
 */

public class MeraEventCardBinder {

    public static void bindData(Thing meraEventThing, View cardView) {

        MeraEventCardBodyBinder.bindData(meraEventThing, cardView);
        MeraEventCardFooterBinder.bindData(meraEventThing, cardView);
        CardCtaBinder.bindData(meraEventThing, cardView);

    }

}
