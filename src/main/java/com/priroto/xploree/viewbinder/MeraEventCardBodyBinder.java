/*
 * Fills the body of an event card. When a video is present, only the video view is shown.
 * Otherwise the event image is loaded and the countdown is set from the event's end date.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.MeraEvent;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.TimeUtils;
import com.priroto.xploree.view.PrestoCardLayout;
import com.priroto.xploree.viewholder.MeraEventCardHolder;

public class MeraEventCardBodyBinder {

    public static void bindData(Thing meraEventThing, View v) {
        PrestoCardLayout card = (PrestoCardLayout) v;
        if (DiscoveryUtils.isVideoExists(meraEventThing)) {
            card.showVideoView(true);
        } else {
            card.showVideoView(false);
            // Both casts assume that the tag holds an event holder and that the item is a
            // MeraEvent; any other type throws ClassCastException.
            MeraEventCardHolder meraEventCardHolder = (MeraEventCardHolder) v.getTag(R.id.std_card_layout);
            MeraEvent mEv =(MeraEvent) meraEventThing;
            meraEventCardHolder.bodyImage.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage(meraEventThing.getImage(), meraEventCardHolder.bodyImage.getLayoutParams().width, meraEventCardHolder.bodyImage.getLayoutParams().height)
                    , ImageObjectUtils.getImageEncodingFormat(meraEventThing.getLogo()), R.drawable.adview_bg);

            long timeLeftInMillis = TimeUtils.getTimeLeft(mEv.getEndDate());

            // For an end date 90 seconds away, the countdown starts at 90000 ms. An end date that
            // is now or already past shows zero without starting the countdown.
            if(timeLeftInMillis > 0){
                meraEventCardHolder.timeLeft.start(timeLeftInMillis);
            }else{
                meraEventCardHolder.timeLeft.updateShow(0L);
            }
        }
    }

}
