/*
 * Fills the image area of a screening event card. When the item has a video, only the video view
 * is switched on. Otherwise the video view is hidden and the item's image is loaded into the
 * holder's body image.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.view.PrestoCardLayout;
import com.priroto.xploree.viewholder.ScreeningEventCardHolder;

/**
 * Sets the data for image of the screening events card
 */

public class ScreeningEventCardBodyBinder {

    public static void bindData(Thing screeningEventThing, View v) {

        PrestoCardLayout card = (PrestoCardLayout) v;
        if (DiscoveryUtils.isVideoExists(screeningEventThing)) {
            card.showVideoView(true);
        } else {
            card.showVideoView(false);

            ScreeningEventCardHolder screeningEventCardHolder = (ScreeningEventCardHolder) v.getTag(R.id.std_card_layout);

            // The image variant matches the body image's layout width and height, and adview_bg is
            // passed as the default drawable.
            screeningEventCardHolder.bodyImage.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage(screeningEventThing.getImage(), screeningEventCardHolder.bodyImage.getLayoutParams().width, screeningEventCardHolder.bodyImage.getLayoutParams().height)
                    , ImageObjectUtils.getImageEncodingFormat(screeningEventThing.getLogo())
                    , R.drawable.adview_bg);
        }
    }
}
