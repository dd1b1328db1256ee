/*
 * Binds a generic card by running the shared header, body, footer and CTA binders, in that order,
 * on one view.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

public class DefaultCardBinder {

    public static void bindData(Thing res, View view) {

        CardHeaderBinder.bindData(res, view);
        CardBodyBinder.bindData(res, view);
        CardFooterBinder.bindData(res, view);
        CardCtaBinder.bindData(res, view);

    }
}
