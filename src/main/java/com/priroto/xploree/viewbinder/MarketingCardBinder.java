package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

/*
  Binder class for Market card to load data into Card View.
 */
public class MarketingCardBinder {

    /**
     * main method for loading marketing card data
     * @param thing
     * @param cardView
     */
    public static void bindData(Thing thing, View cardView) {

        // Body then footer; no CTA is bound for marketing cards.
        MarketingCardBodyBinder.bindData(thing, cardView);
        MarketingCardFooterBinder.bindData(thing, cardView);
    }
}
