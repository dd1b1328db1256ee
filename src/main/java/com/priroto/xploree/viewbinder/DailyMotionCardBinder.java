/*
 * Binds a video card by running the header, body, footer and shared CTA binders, in that order, on
 * the same view and item.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

public class DailyMotionCardBinder{

    public static void bindData(Thing res,View view){
        DailyMotionCardHeaderBinder.bindData(res, view);
        DailyMotionCardBodyBinder.bindData(res, view);
        DailyMotionCardFooterBinder.bindData(res, view);
        CardCtaBinder.bindData(res,view);
    }
}
