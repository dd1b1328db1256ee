/*
 * Picks the error card's icon drawable and icon text from the framework type that
 * DiscoveryConstants reports for the item: type 8 selects the no_location pair, 11 the no_network
 * pair, and any other type the welp pair.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.viewholder.ErrorCardHolder;

/**
 *
 * Binder class for Error Card Body
 * Responsibility : Show appropriate image based on Error type
 *
 */
public class ErrorCardBodyBinder {

    public static void bindData(Thing item,View view){

        int errorType = DiscoveryConstants.getFrameworkType(item);
        ErrorCardHolder holder = (ErrorCardHolder) view.getTag(R.id.std_card_layout);
        int drawableRes;
        // Holds a string resource id, not a color value; it is passed to setText below.
        int color;
        switch (errorType){
            case 8:
                drawableRes = R.drawable.no_location;
                color = R.string.no_location_icon;
                break;
            case 11:
                drawableRes = R.drawable.no_network;
                color = R.string.no_network_icon;
                break;

            default:
                drawableRes = R.drawable.welp;
                color = R.string.welp_icon;
        }

        // The drawable is center-cropped into outerView with adview_bg as fallback, while
        // innerView shows the chosen icon string.
        holder.outerView.loadImageCenterCrop(drawableRes,R.drawable.adview_bg);
        holder.innerView.setText(color);

    }
}
