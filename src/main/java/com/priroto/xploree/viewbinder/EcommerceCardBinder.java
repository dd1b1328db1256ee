/*
 * Binds a product card by running the e-commerce header, body and footer binders, then the shared
 * CTA binder, on one view and item.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

public class EcommerceCardBinder {

    public static void bindData(Thing res, View view){
        EcommerceCardHeaderBinder.bindData(res, view);
        EcommerceCardBodyBinder.bindData(res, view);
        EcommerceCardFooterBinder.bindData(res, view);
        CardCtaBinder.bindData(res,view);

    }
}
