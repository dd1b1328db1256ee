/*
 * Loads a flight card's body image: it picks the image fitting the body view's layout size and
 * center-crops it, with adview_bg as placeholder. The encoding format is read from the item's logo
 * list rather than its image list.
 */
package com.priroto.xploree.viewbinder;

import com.priroto.discoveryengine.model.ImageObject;
import java.util.ArrayList;
import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.FlightReservationCardHolder;

public class FlightCardBodyBinder {
    public static void bindData(Thing res, View view) {

        FlightReservationCardHolder holder = (FlightReservationCardHolder) view.getTag
                (R.id.std_card_layout);
        ArrayList<ImageObject> image = res.getImage();
        // getAppropriateImage uses the body view's layout params, so the view must be laid out
        // before binding.
        String resizedImage = DiscoveryUtils.getAppropriateImage(image, holder.bodyImage
                .getLayoutParams().width, holder.bodyImage.getLayoutParams().height);
        //bind data for body image
        holder.bodyImage.loadImageCenterCrop(resizedImage, ImageObjectUtils.getImageEncodingFormat(res.getLogo()), R.drawable.adview_bg);
    }
}
