/*
 * Binds the card by running the error card's body, footer and CTA binders, in that order, on the
 * same thing and view.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

public class WelpCardBinder {

    public static void bindData(Thing thing, View view){

        ErrorCardBodyBinder.bindData(thing,view);
        ErrorCardFooterBinder.bindData(thing,view);
        ErrorCtaBinder.bindData(thing,view);
    }
}
