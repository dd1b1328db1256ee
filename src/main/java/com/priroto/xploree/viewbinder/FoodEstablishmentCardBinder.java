package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

/*
  Binder class for Food Establishment card to load data into Card View.
 */
public class FoodEstablishmentCardBinder {

    /**
     * Method for loading Food Establishment card content
     * @param thing
     * @param cardView
     */
    public static void bindData(Thing thing, View cardView) {

        // Body, footer, then CTA; each binder reads the same holder from the card view's tag.
        FoodEstablishmentCardBodyBinder.bindData(thing, cardView);
        FoodEstablishmentCardFooterBinder.bindData(thing, cardView);
        CardCtaBinder.bindData(thing, cardView);
    }
}
