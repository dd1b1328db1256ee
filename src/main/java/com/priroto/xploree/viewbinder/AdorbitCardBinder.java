/*
 * Binds an Adorbit card by running the body, footer and call-to-action binders in that order on
 * the same Thing and root view.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

public class AdorbitCardBinder {

    public static void bindData(Thing model, View rootView) {
        AdorbitCardBodyBinder.bindData(model,rootView);
        AdorbitCardFooterBinder.bindData(model,rootView);
        CardCtaBinder.bindData(model,rootView);
    }

}
