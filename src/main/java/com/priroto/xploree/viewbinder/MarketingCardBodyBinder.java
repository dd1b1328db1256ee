/*
 * Fills the body area of a marketing card. When the item has a video, the card only switches to
 * its video view. Otherwise it hides the video view and loads the item's image into the body image
 * of the holder stored in the view's tag. Two holder kinds are handled, the plain marketing holder
 * and its CTA variant, and both load the image the same way. Any other holder kind leaves the body
 * image unchanged.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.view.PrestoCardLayout;
import com.priroto.xploree.viewholder.MarketingCardHolder;
import com.priroto.xploree.viewholder.MarketingCtaCardHolder;
import com.priroto.xploree.viewholder.PrestoCardHolder;

public class MarketingCardBodyBinder {

    public static void bindData(Thing marketingThing, View v) {

        // The view passed in must be the card layout itself, or this cast throws
        // ClassCastException.
        PrestoCardLayout card = (PrestoCardLayout) v;
        if(DiscoveryUtils.isVideoExists(marketingThing)) {

            card.showVideoView(true);
        }
        else {
            card.showVideoView(false);

            // The holder is read from the tag keyed by std_card_layout, so it must be attached to
            // the view before this method runs.
            PrestoCardHolder marketingCardHolder =
                    (PrestoCardHolder) v.getTag(R.id.std_card_layout);
            if (marketingCardHolder instanceof MarketingCardHolder) {
                MarketingCardHolder marketingCard = (MarketingCardHolder) marketingCardHolder;
                // The image variant is picked for the body image's layout width and height, and
                // adview_bg is passed as the default drawable.
                marketingCard.bodyImage.loadImageCenterCrop(
                        DiscoveryUtils.getAppropriateImage(marketingThing.getImage(), marketingCard.bodyImage.getLayoutParams().width, marketingCard.bodyImage.getLayoutParams().height)
                        , ImageObjectUtils.getImageEncodingFormat(marketingThing.getLogo())
                        , R.drawable.adview_bg);
            }
            else if(marketingCardHolder instanceof MarketingCtaCardHolder){
                MarketingCtaCardHolder marketingCtaCardHolder = (MarketingCtaCardHolder) marketingCardHolder;
                marketingCtaCardHolder.bodyImage.loadImageCenterCrop(
                        DiscoveryUtils.getAppropriateImage(marketingThing.getImage(), marketingCtaCardHolder.bodyImage.getLayoutParams().width, marketingCtaCardHolder.bodyImage.getLayoutParams().height)
                        , ImageObjectUtils.getImageEncodingFormat(marketingThing.getLogo())
                        , R.drawable.adview_bg);
            }
        }
    }

}
