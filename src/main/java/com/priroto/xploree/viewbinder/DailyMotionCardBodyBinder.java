/*
 * Chooses between a video view and a still image for a video card's body, using the
 * PrestoCardLayout that the passed view must be.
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
import com.priroto.xploree.viewholder.DailyMotionCardHolder;

public class DailyMotionCardBodyBinder {

    public static void bindData(Thing res, View view){

        PrestoCardLayout prestoCardLayout = (PrestoCardLayout) view;
        // When a video exists, the card layout switches to its video view and returns before the
        // holder is read, so the body image is never loaded in that case.
        if(DiscoveryUtils.isVideoExists(res))
        {
            prestoCardLayout.showVideoView(true);
            return;
        } else
            prestoCardLayout.showVideoView(false);

        DailyMotionCardHolder holder = (DailyMotionCardHolder) view.getTag(R.id.std_card_layout);
        ArrayList<ImageObject> image = res.getImage();
        // Otherwise the image best fitting the body view's layout size is center-cropped into it,
        // with adview_bg as placeholder and the encoding format taken from the logo list.
        String bestFitImage = DiscoveryUtils.getAppropriateImage(image, holder.bodyImage.getLayoutParams().width,holder.bodyImage.getLayoutParams().height);
        holder.bodyImage.loadImageCenterCrop(bestFitImage, ImageObjectUtils.getImageEncodingFormat(res.getLogo()), R.drawable.adview_bg);

    }
}
