package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

/**
 * Binder class to populate widgets in the Food affiliate package.
 */

public class ZomatoCardBinder {

    /**
     * Body, footer and CTA are bound in turn, all from the same Thing.
     */
    public static void bindData(Thing thing, View view){

        ZomatoCardBodyBinder.bindData(thing, view);
        ZomatoCardFooterBinder.bindData(thing, view);
        ZomatoCTABinder.bindData(thing, view);
    }
}
