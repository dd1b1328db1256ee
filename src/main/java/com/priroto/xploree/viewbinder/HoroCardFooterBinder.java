package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Horoscope;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.viewholder.HoroscopeCardHolder;

/*
  Binder class for Horoscope card to load data into Footer View.
 */
public class HoroCardFooterBinder {

    /**
     * bind horoscope card data
     * @param thing
     * @param cardView
     */
    public static void bindData (Thing thing, View cardView) {

        // Only the article body is bound here; it is set even when null.
        HoroscopeCardHolder holder = (HoroscopeCardHolder) cardView.getTag(R.id.std_card_layout);
        Horoscope horoscope = (Horoscope) thing;

        //set sign Description
        holder.starSignDescText.setText(horoscope.getArticleBody());
    }
}
