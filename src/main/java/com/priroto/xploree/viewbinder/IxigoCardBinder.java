package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

/**
 * Binder class for Ixigo card. It will call different binders in it
 *
 */

public class IxigoCardBinder {

    public static void bindData(Thing thing, View cardView) {

        // Body, footer, then CTA, all on the same IxigoCardHolder.
        IxigoCardBodyBinder.bindData(thing, cardView);
        IxigoCardFooterBinder.bindData(thing, cardView);
        CardCtaBinder.bindData(thing,cardView);

    }

}
