/*
 * Writes the marketing item's name and description into the title and description views of the
 * holder kept in the view's tag. The plain marketing holder and its CTA variant are handled the
 * same way.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.viewholder.MarketingCardHolder;
import com.priroto.xploree.viewholder.MarketingCtaCardHolder;
import com.priroto.xploree.viewholder.PrestoCardHolder;

public class MarketingCardFooterBinder {

    public static void bindData(Thing marketingThing, View v) {

        // A holder of any other kind, or a missing tag, matches neither instanceof check, and the
        // footer is then left untouched.
        PrestoCardHolder marketingCardHolder = (PrestoCardHolder) v.getTag(R.id.std_card_layout);
        if (marketingCardHolder instanceof MarketingCardHolder) {
            MarketingCardHolder marketingCard = (MarketingCardHolder) marketingCardHolder;
            marketingCard.marketingTitle.setText(marketingThing.getName());
            marketingCard.marketingDes.setText(marketingThing.getDescription());
        }
        else if(marketingCardHolder instanceof MarketingCtaCardHolder){
            MarketingCtaCardHolder marketingCtaCardHolder = (MarketingCtaCardHolder) marketingCardHolder;
            marketingCtaCardHolder.marketingTitle.setText(marketingThing.getName());
            marketingCtaCardHolder.marketingDes.setText(marketingThing.getDescription());
        }

    }
}
