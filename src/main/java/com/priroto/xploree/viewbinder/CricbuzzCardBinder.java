/*
 * Binds header, body, footer and CTA, in that order, on one view through the shared default-card
 * binders.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

public class CricbuzzCardBinder {

    public static void bindData(Thing thing, View cardView){
        CardHeaderBinder.bindData(thing, cardView);
        CardBodyBinder.bindData(thing, cardView);
        CardFooterBinder.bindData(thing, cardView);
        CardCtaBinder.bindData(thing, cardView);
    }
}
