/*
 * Binds a flight card by running the flight header, body and footer binders, then the shared CTA
 * binder, in that order on one view and item.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

/**
 * Loads flight data
 *
 */
public class FlightCardBinder{

    public static void bindData(Thing res, View view){
        FlightCardHeaderBinder.bindData(res, view);
        FlightCardBodyBinder.bindData(res, view);
        FlightCardFooterBinder.bindData(res, view);
        CardCtaBinder.bindData(res,view);
    }
}
