/*
 * Binds the body of a card that uses an IxigoCardHolder. A thing with a video shows the video
 * view. Otherwise the video view is hidden and the thing's image is loaded center-cropped into the
 * holder's outer view.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.view.PrestoCardLayout;
import com.priroto.xploree.viewholder.IxigoCardHolder;

/*
  Binder class for Ixigo card to load data into Body Part.
 */
public class IxigoCardBodyBinder {

    public static void bindData(Thing thing, View cardView) {

        // The card view must be a PrestoCardLayout, or this cast throws.
        PrestoCardLayout prestoCardLayout = (PrestoCardLayout) cardView;
        if (DiscoveryUtils.isVideoExists(thing)) {
            prestoCardLayout.showVideoView(true);
        } else {
            prestoCardLayout.showVideoView(false);
            IxigoCardHolder holder = (IxigoCardHolder) cardView.getTag(R.id.std_card_layout);

            String url = DiscoveryUtils.getAppropriateImage(thing.getImage(),holder.outerView.getLayoutParams().width,holder.outerView.getLayoutParams().height);
            // 0 is passed where the other binders give a placeholder drawable.
            holder.outerView.loadImageCenterCrop(url, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), 0);
        }
    }


}
