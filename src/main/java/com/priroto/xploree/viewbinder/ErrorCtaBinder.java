/*
 * Sets the error card's CTA icon and chooses the CTA text from the item's framework type as
 * reported by DiscoveryConstants.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.viewholder.ErrorCardHolder;

/**
 *
 * Binder class for Error Card CTA
 * Responsibility : Show CTA text based on Error Type
 *
 */
public class ErrorCtaBinder{

    public static void bindData(Thing item,View view){
        int errorType = DiscoveryConstants.getFrameworkType(item);

        ErrorCardHolder holder = (ErrorCardHolder) view.getTag(R.id.std_card_layout);

        holder.cardOptionIcon.setText(R.string.cta_icon);

        // Types 8, 11 and 12 each pick a CTA string; any other type leaves cardOptionText as it
        // was, so a reused view keeps its old text.
        switch (errorType){
            case 8:
                holder.cardOptionText.setText(R.string.no_location_cta_text);
                break;
            case 11:
                holder.cardOptionText.setText(R.string.no_network_cta_text);
                break;
            case 12:
                holder.cardOptionText.setText(R.string.welp_cta_text);
                break;
        }
    }
}
