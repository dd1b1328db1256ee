/*
 * Runs the shared header, body, footer and CTA binders in that order on one default-style card
 * view.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

public class CricbuzzNewsCardBinder {

    public static void bindData(Thing thing, View cardView){
        CardHeaderBinder.bindData(thing, cardView);
        CardBodyBinder.bindData(thing, cardView);
        CardFooterBinder.bindData(thing, cardView);
        CardCtaBinder.bindData(thing, cardView);
    }
}
