/*
 * Fills an Adorbit card body: if the Thing has a video, the PrestoCardLayout shows its video view;
 * otherwise it hides it and loads the Thing's image, center-cropped, at the size of the holder's
 * body image.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.view.PrestoCardLayout;
import com.priroto.xploree.viewholder.AdOrbitCardHolder;

public class AdorbitCardBodyBinder {

    public static void bindData(Thing model, View rootView) {
        // rootView must be a PrestoCardLayout with an AdOrbitCardHolder tagged under
        // std_card_layout.
        PrestoCardLayout prestoCardLayout = (PrestoCardLayout) rootView;
        if (DiscoveryUtils.isVideoExists(model)) {
            prestoCardLayout.showVideoView(true);
        } else {
            prestoCardLayout.showVideoView(false);
            AdOrbitCardHolder holder = (AdOrbitCardHolder) rootView.getTag(R.id.std_card_layout);

            String imageUrl = DiscoveryUtils.getAppropriateImage(model.getImage(),
                    holder.bodyImage.getLayoutParams().width, holder.bodyImage.getLayoutParams().height);
            // The URL comes from getImage, but the encoding format is read from the logo object.
            String encodingFormat = ImageObjectUtils.getImageEncodingFormat(model.getLogo());
            holder.bodyImage.loadImageCenterCrop(imageUrl, encodingFormat, R.drawable.adview_bg);
        }

    }

}
