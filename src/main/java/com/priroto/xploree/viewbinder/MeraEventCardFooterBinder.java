/*
 * Fills the footer of an event card from a MeraEvent: affiliate logo, sponsored label, affiliate
 * name, venue, timing text and event name, all through the holder in the view's tag. The logo and
 * the sponsored label are shown or hidden for each item, while the text fields are set on every
 * call.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.MeraEvent;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.CardUtils;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.TimeUtils;
import com.priroto.xploree.viewholder.MeraEventCardHolder;

public class MeraEventCardFooterBinder {

    public static void bindData(Thing meraEventThing, View v) {

        MeraEventCardHolder meraEventCardHolder = (MeraEventCardHolder) v.getTag(R.id.std_card_layout);
        MeraEvent mEv =(MeraEvent) meraEventThing;

        // The logo variant is sized to the logo view's layout width and height; a null or empty
        // URL hides the view, so no blank slot remains.
        String url = DiscoveryUtils.getAppropriateImage(mEv.getLogo(), meraEventCardHolder.affiliateLogo.getLayoutParams().width, meraEventCardHolder.affiliateLogo.getLayoutParams().height);

        if (url == null || url.equals("")) {
            meraEventCardHolder.affiliateLogo.setVisibility(View.GONE);
        } else {
            meraEventCardHolder.affiliateLogo.setVisibility(View.VISIBLE);
            meraEventCardHolder.affiliateLogo.loadImageFitCenter(url, ImageObjectUtils.getImageEncodingFormat(meraEventThing.getLogo()), R.drawable.xploree_logo);

        }

        // Holders without a sponsored label view skip this step; null or empty sponsored text
        // hides the label.
        if(meraEventCardHolder.recommendText != null){
            String sponsoredText = CardUtils.getSponsoredText(meraEventThing.getAdditionalProperties());
            if(sponsoredText == null || sponsoredText.isEmpty()){
                meraEventCardHolder.recommendText.setVisibility(View.GONE);
            }else{
                meraEventCardHolder.recommendText.setVisibility(View.VISIBLE);
                meraEventCardHolder.recommendText.setText(sponsoredText);
            }
        }

        meraEventCardHolder.affiliateName.setText(mEv.getAlternateName());

        meraEventCardHolder.eventVenueName.setText(mEv.getVenueName());

        // The timing text is built from both the start date and the end date.
        meraEventCardHolder.eventTimings.setText(TimeUtils.getEventTime(mEv.getStartDate(), mEv.getEndDate()));

        meraEventCardHolder.eventName.setText(mEv.getName());
        // The name view is always made visible, whatever visibility it had before.
        meraEventCardHolder.eventName.setVisibility(View.VISIBLE);


    }
}
