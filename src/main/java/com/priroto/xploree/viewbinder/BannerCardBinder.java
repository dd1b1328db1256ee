/*
 * Binds a banner card by loading one image, picked to fit the body image view's layout-param size
 * and center-cropped with adview_bg as the placeholder.
 */
package com.priroto.xploree.viewbinder;

import com.priroto.discoveryengine.model.ImageObject;
import java.util.ArrayList;
import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.BannerCardHolder;

public class BannerCardBinder {

    public static void bindData(Thing thing, View cardView){
        BannerCardHolder holder = (BannerCardHolder) cardView.getTag(R.id.std_card_layout);

        ArrayList<ImageObject> imageUrlFromApi = thing.getImage();
        String imageUrl = DiscoveryUtils.getAppropriateImage(imageUrlFromApi ,
                holder.bodyImage.getLayoutParams().width,
                holder.bodyImage.getLayoutParams().height);

        holder.bodyImage.loadImageCenterCrop(imageUrl, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), R.drawable.adview_bg);
        // The accessibility text is the type and the alternate name joined directly, with no
        // separator between them.
        holder.bodyImage.setContentDescription(thing.getType() + thing.getAlternateName());

    }
}
