/*
 * Sets a humour card's header title from the thing's name and loads its logo fit-center, skipping
 * either step when the holder lacks that view.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.HumourCardHolder;

public class HumourCardHeaderBinder {

    /**
     * Method for loading Header Part data
     * @param thing
     * @param cardView
     */
    public static void bindData(Thing thing, View cardView) {

        HumourCardHolder holder = (HumourCardHolder) cardView.getTag(R.id.std_card_layout);


        String text = thing.getName();
        // A null name leaves the header text as it was.
        if (text != null && holder.headerText != null) {
            holder.headerText.setText(text);
        }

        if(holder.headerImage != null){
            String url = DiscoveryUtils.getAppropriateImage(thing.getLogo(), holder.headerImage.getLayoutParams().width, holder.headerImage.getLayoutParams().height);
            // The URL is passed as-is, with no empty check, and xploree_logo is the placeholder.
            holder.headerImage.loadImageFitCenter(url, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), R.drawable.xploree_logo);
        }
    }
}
