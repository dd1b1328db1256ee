/*
 * Binds a video card's header: the item's name as header text, its logo in the header image, and
 * an optional sponsored label taken from its additional properties.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.CardUtils;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.DailyMotionCardHolder;

public class DailyMotionCardHeaderBinder{

    public static void bindData(Thing res,View view){

        DailyMotionCardHolder holder = (DailyMotionCardHolder) view.getTag(R.id.std_card_layout);

        //bind data for header title and image
        String headerString = res.getName();
        if(headerString != null && holder.headerText != null)
            holder.headerText.setText(headerString);
        // The presence of cardOptionIcon is what gates loading the logo into headerImage; the logo
        // is sized to headerImage and falls back to xploree_logo.
        if(holder.cardOptionIcon != null){
            String logoUrl = DiscoveryUtils.getAppropriateImage(res.getLogo(), holder.headerImage.getLayoutParams().width, holder.headerImage.getLayoutParams().height);
            holder.headerImage.loadImageFitCenter(logoUrl, ImageObjectUtils.getImageEncodingFormat(res.getLogo()), R.drawable.xploree_logo);
        }

        if(holder.recommendText != null){
            String sponsored = CardUtils.getSponsoredText(res.getAdditionalProperties());
            // The sponsored label is shown only when its text is non-null and non-empty; otherwise
            // it is hidden, so a reused view does not keep an old label.
            if(sponsored != null && !sponsored.isEmpty()){
                holder.recommendText.setVisibility(View.VISIBLE);
                holder.recommendText.setText(sponsored);
            }
            else{
                holder.recommendText.setVisibility(View.GONE);
            }
        }
    }
}
