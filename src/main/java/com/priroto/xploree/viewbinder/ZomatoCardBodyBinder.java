/*
 * Switches a card layout between video and image. With a video, it only shows the video view.
 * Otherwise it hides that view and loads the establishment's image, sized to the body image view's
 * layout params and center-cropped over a placeholder.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.FoodEstablishment;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.view.PrestoCardLayout;
import com.priroto.xploree.viewholder.ZomatoCardHolder;

public class ZomatoCardBodyBinder {

    public static void bindData(Thing thing, View view){

        // The view must be a PrestoCardLayout or this cast throws. When there is no video, the
        // thing must also be a FoodEstablishment, and a holder must be tagged under
        // R.id.std_card_layout.
        PrestoCardLayout prestoCardLayout = (PrestoCardLayout) view;

        if (!DiscoveryUtils.isVideoExists(thing)) {

            prestoCardLayout.showVideoView(false);

            FoodEstablishment foodEstablishment = (FoodEstablishment) thing;

            ZomatoCardHolder holder = (ZomatoCardHolder) view.getTag(R.id.std_card_layout);

            int desiredWidth = holder.bodyImage.getLayoutParams().width;
            int desiredHeight = holder.bodyImage.getLayoutParams().height;

            String bodyImageUrl = DiscoveryUtils.getAppropriateImage(foodEstablishment.getImage(),
                    desiredWidth,
                    desiredHeight);

            String imageFormat = ImageObjectUtils.getImageEncodingFormat(thing.getLogo());

            holder.bodyImage.loadImageCenterCrop(bodyImageUrl, imageFormat, R.drawable.adview_bg);
        } else {
            prestoCardLayout.showVideoView(true);
        }

    }

}
