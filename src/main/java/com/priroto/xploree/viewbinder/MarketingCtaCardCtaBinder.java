/*
 * Sets the call-to-action label and icon of a marketing CTA card from the item's potential
 * actions. Only a holder of the CTA kind is touched, and a null or empty action list leaves the
 * label as it was.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;
import android.widget.TextView;

import com.priroto.discoveryengine.model.PotentialAction;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.viewholder.MarketingCtaCardHolder;
import com.priroto.xploree.viewholder.PrestoCardHolder;

import java.util.List;

/**
 * Cta binder class for MarketingCta card
 */
public class MarketingCtaCardCtaBinder {

    public static void bindData(Thing marketingCtaThing, View root)
    {
        PrestoCardHolder cardHolder = (PrestoCardHolder) root.getTag(R.id.std_card_layout);
        if(cardHolder instanceof MarketingCtaCardHolder)
        {
            MarketingCtaCardHolder marketingCtaCardHolder = (MarketingCtaCardHolder) cardHolder;
            List<PotentialAction> potentialActionList = marketingCtaThing.getPotentialAction();
            if(potentialActionList != null && potentialActionList.size() > 0)
            {
                // Scans in list order and stops at the first action whose type is exactly
                // ViewAction; its name becomes the label and any later ViewAction is ignored. A
                // null name keeps the label's current text.
                for(PotentialAction action : potentialActionList)
                {
                    if(action.getType() != null && action.getType().equals("ViewAction"))
                    {
                        String optionText = action.getName();
                        if(optionText != null)
                        {
                            if(marketingCtaCardHolder.cardOptionText != null)
                                marketingCtaCardHolder.cardOptionText.setText(optionText);
                        }
                        break;
                    }

                }

            }

            // The icon is set to a fixed glyph whether or not a ViewAction was found; the null
            // checks let holders without these views pass through.
            if(marketingCtaCardHolder.cardOptionIcon != null)
                marketingCtaCardHolder.cardOptionIcon.setText("Ʒ");
        }
    }
}
