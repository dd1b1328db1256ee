package com.priroto.xploree.viewbinder;

import android.content.res.Resources;
import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.view.PrestoCardLayout;

/*
  Binder class for Horoscope card to load data into Card View.
 */
public class HoroscopeCardBinder {

    /**
     * Method for loading horoscope card content
     * @param thing
     * @param cardView
     */
    public static void bindData(Thing thing, View cardView) {

        // Header, body, footer order; all three read the same HoroscopeCardHolder.
        HoroCardHeaderBinder.bindData(thing, cardView);
        HoroCardBodyBinder.bindData(thing, cardView);
        HoroCardFooterBinder.bindData(thing, cardView);
    }

    /**
     * setting background for card view
     * @param prestoCardLayout
     */
    public static  void setBackgroundForCardView(PrestoCardLayout prestoCardLayout) {

        // The background is a fixed grey from resources.
        Resources res = prestoCardLayout.getResources();
        prestoCardLayout.setBackgroundColor(res.getColor(R.color.grey_color));
    }
}
