/*
 * Fills a cricket card header: the match's alternate name becomes the header text, and the event
 * logo goes into the header image. The header text changes only when a match is present, while the
 * image step runs whether or not there is a match.
 */
package com.priroto.xploree.viewbinder;

import com.priroto.discoveryengine.model.ImageObject;
import java.util.ArrayList;
import android.view.View;

import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.SportsMatch;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.CricketCardHolder;

public class CricketCardHeaderBinder {
    public static void bindData(Thing res, View view) {
        CricketCardHolder holder = (CricketCardHolder) view.getTag(R.id.std_card_layout);
        BroadcastEvent broadcastEvent = (BroadcastEvent) res;
        SportsMatch match = broadcastEvent.getBroadcastOfEvent();
        if(match != null){
            holder.headerText.setText(match.getAlternateName());
        }

        // The image is chosen from broadcastEvent.getLogo() to fit the header view's layout size.
        // The encoding format is read from res.getLogo(), which is the same object before the
        // cast, and loading falls back to xploree_logo.
        if(holder.headerImage != null) {
            ArrayList<ImageObject> imageUrl = broadcastEvent.getLogo();
            String appropriateImage = DiscoveryUtils.getAppropriateImage(imageUrl,holder.headerImage.getLayoutParams().width,holder.headerImage.getLayoutParams().height);
            holder.headerImage.loadImageFitCenter(appropriateImage, ImageObjectUtils.getImageEncodingFormat(res.getLogo()), R.drawable.xploree_logo);
        }
    }
}
