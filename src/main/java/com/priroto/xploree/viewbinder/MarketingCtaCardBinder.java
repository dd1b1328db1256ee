/*
 * Binds a marketing CTA card by running the marketing body binder, then the marketing footer
 * binder, then the CTA binder, all on the same view.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

/**
 * Card binder for MarketingCta card
 */
public class MarketingCtaCardBinder {

    public static void bindData(Thing thing, View v)
    {
       MarketingCardBodyBinder.bindData(thing, v);
       MarketingCardFooterBinder.bindData(thing, v);
       MarketingCtaCardCtaBinder.bindData(thing, v);

    }
}
