/*
 * Picks the view holder for a keyboard card from its numeric type: 34 gets a video banner holder,
 * and every other type, including unknown ones, gets a plain banner holder.
 */
package com.priroto.xploree.utils;

import android.view.View;

import com.priroto.xploree.viewholder.KeyboardBannerCardHolder;
import com.priroto.xploree.viewholder.KeyboardCardHolder;
import com.priroto.xploree.viewholder.KeyboardVideoBannerCardHolder;

public class KeyboardCardUtils {


    public static KeyboardCardHolder getKeyboardCardViewHolder(int cardTypeId, View cardView){

        switch (cardTypeId) {

            // video banner card type
            case 34:
               return  new KeyboardVideoBannerCardHolder(cardView);

            default:
               return  new KeyboardBannerCardHolder(cardView);
        }
    }

}
