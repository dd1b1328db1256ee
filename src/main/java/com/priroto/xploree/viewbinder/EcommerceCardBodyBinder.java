/*
 * Fills a product card's body with either a video view or a fitted image, using the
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
import com.priroto.xploree.viewholder.EcommerceCardHolder;

public class EcommerceCardBodyBinder {

    public static void bindData(Thing res,View view){

        PrestoCardLayout prestoCardLayout = (PrestoCardLayout) view;
        // When a video exists, the video view is shown and the method returns early, so the holder
        // and its image are not touched.
        if(DiscoveryUtils.isVideoExists(res))
        {
            prestoCardLayout.showVideoView(true);
            return;
        } else
            prestoCardLayout.showVideoView(false);

        EcommerceCardHolder holder = (EcommerceCardHolder) view.getTag(R.id.std_card_layout);
        ArrayList<ImageObject> image = res.getImage();
        String bestFitImage = DiscoveryUtils.getAppropriateImage(image, holder.mBodyImage.getLayoutParams().width, holder.mBodyImage.getLayoutParams().height);
        // The image is fit-centered rather than center-cropped, with adview_bg as placeholder and
        // the encoding format read from the logo list.
        holder.mBodyImage.loadImageFitCenter(bestFitImage, ImageObjectUtils.getImageEncodingFormat(res.getLogo()), R.drawable.adview_bg);
    }
}
