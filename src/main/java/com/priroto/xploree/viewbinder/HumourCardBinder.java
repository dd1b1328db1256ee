package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

/*
  Binder class for humour card to load data into Card View.
 */
public class HumourCardBinder {

    /**
     * Method for loading Humour card data
     * @param thing
     * @param cardView
     */
    public static void bindData(Thing thing, View cardView) {

        // Header, body, then CTA share one HumourCardHolder from the card view's tag.
        HumourCardHeaderBinder.bindData(thing, cardView);
        HumourCardBodyBinder.bindData(thing, cardView);
        CardCtaBinder.bindData(thing, cardView);
    }
}
