/*
 * Fills the body of a default-style card. If the Thing has a video, the layout's video view is
 * shown and no image is loaded. Otherwise the video view is hidden and one image, sized to the
 * body image view, is center-cropped in with adview_bg as the placeholder.
 */
package com.priroto.xploree.viewbinder;

import com.priroto.discoveryengine.model.ImageObject;
import java.util.ArrayList;
import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.view.PrestoCardLayout;
import com.priroto.xploree.viewholder.DefaultCardHolder;

public class CardBodyBinder {

    public static void bindData(Thing thing, View cardView){
        // The view itself must be a PrestoCardLayout. On the image path its tag must also hold a
        // DefaultCardHolder.
        PrestoCardLayout prestoCardLayout = (PrestoCardLayout) cardView;
        boolean isVideoExists = DiscoveryUtils.isVideoExists(thing);
        if(isVideoExists){
            prestoCardLayout.showVideoView(true);
        }else{
            prestoCardLayout.showVideoView(false);
            DefaultCardHolder viewHolder = (DefaultCardHolder) cardView.getTag(R.id.std_card_layout);

            ArrayList<ImageObject> imageUrlFromApi = thing.getImage();
            String imageUrl = DiscoveryUtils.getAppropriateImage(imageUrlFromApi, viewHolder.bodyImage.getLayoutParams().width, viewHolder.bodyImage.getLayoutParams().height);

            viewHolder.bodyImage.loadImageCenterCrop(imageUrl, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),R.drawable.adview_bg );
        }
    }
}
