/*
 * Binds a cricket card through its own header, body and footer binders, and separately loads the
 * card's background image. CardBinder calls the background step before bindData.
 */
package com.priroto.xploree.viewbinder;

import com.priroto.discoveryengine.model.ImageObject;
import java.util.ArrayList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.priroto.api.glide.ImageLoadingHelper;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.view.PrestoCardLayout;

public class CricketCardBinder {

    public static void bindData(Thing thing, View cardView){
        CricketCardHeaderBinder.bindData(thing, cardView);
        CricketCardBodyBinder.bindData(thing, cardView);
        CricketCardFooterBinder.bindData(thing, cardView);
    }

    public static void setBackgroundImageForCricket(Thing thing, PrestoCardLayout rootView){
        ArrayList<ImageObject> imageUrlFromApi = thing.getImage();
        // Sized from raw layout-param values, which can be Android's negative MATCH_PARENT or
        // WRAP_CONTENT constants rather than pixels.
        String imageUrl = DiscoveryUtils.getAppropriateImage(imageUrlFromApi,
                rootView.getLayoutParams().width,
                rootView.getLayoutParams().height);

        Drawable drawable = rootView.getContext().getResources().getDrawable(R.drawable.cricket_card_bg_image);
        // The helper receives the chosen URL together with a bundled cricket drawable and a
        // background color read from resources.
        ImageLoadingHelper.loadImageIntoCricketCardView(rootView.getContext(), rootView, imageUrl, drawable, rootView.getResources().getColor(R.color.cricket_background_color));
    }
}
