/*
 * Fills a food establishment card's body. When the thing has a video, the card's video view is
 * shown and nothing else is bound. Otherwise the video view is hidden and the establishment's
 * image is loaded center-cropped into the holder's body image.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.FoodEstablishment;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.view.PrestoCardLayout;
import com.priroto.xploree.viewholder.FoodEstablishmentCardHolder;

/*
  Binder class for Food Establishment card to load data into Body Part.
 */
public class FoodEstablishmentCardBodyBinder {

    /**
     * Method for loading Food Establishment card body data
     * @param thing
     * @param cardView
     */
    public static void bindData(Thing thing, View cardView) {

        // The card view itself must be a PrestoCardLayout, or this cast throws.
        PrestoCardLayout prestoCardLayout = (PrestoCardLayout) cardView;

        if (DiscoveryUtils.isVideoExists(thing)) {

            prestoCardLayout.showVideoView(true);

        } else {

            prestoCardLayout.showVideoView(false);

            // The FoodEstablishment cast and the holder lookup happen only on the image path.
            FoodEstablishment establishment = (FoodEstablishment) thing;
            FoodEstablishmentCardHolder holder = (FoodEstablishmentCardHolder) cardView.getTag(R.id.std_card_layout);

            // The image URL is chosen to match the body image view's layout width and height.
            String imageUrl = DiscoveryUtils.getAppropriateImage(establishment.getImage(), holder.bodyImage.getLayoutParams().width, holder.bodyImage.getLayoutParams().height);
            // The encoding format is taken from the thing's logo, while the URL comes from the
            // establishment image; adview_bg is the placeholder.
            holder.bodyImage.loadImageCenterCrop(imageUrl, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), R.drawable.adview_bg);
        }
    }

}
