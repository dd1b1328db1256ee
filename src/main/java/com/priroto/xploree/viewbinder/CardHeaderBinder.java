/*
 * Fills a default card's header. The Thing's name goes into the header text, and the logo, chosen
 * to fit the header image's layout-param size, is loaded fit-center with xploree_logo as the
 * fallback. Each part is skipped when its view is missing, and a null name leaves the old text in
 * place.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.DefaultCardHolder;

public class CardHeaderBinder {

    public static void bindData(Thing thing, View cardView){
        DefaultCardHolder viewHolder = (DefaultCardHolder) cardView.getTag(R.id.std_card_layout);

        String headerTypeFromApi = thing.getName();
        if(headerTypeFromApi != null){
            TextView headerText = viewHolder.headerText;
            if(headerText != null){
                headerText.setText(headerTypeFromApi);
            }
        }

        UniversalImageView headerImage = viewHolder.headerImage;
        if(headerImage != null){
            String iconUrlFromApi = DiscoveryUtils.getAppropriateImage(thing.getLogo(), viewHolder.headerImage.getLayoutParams().width, viewHolder.headerImage.getLayoutParams().height);
            headerImage.loadImageFitCenter(iconUrlFromApi, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), R.drawable.xploree_logo);
        }
    }

}
