/*
 * Binds a humour card's body. A thing with a video shows the card's video view and stops there.
 * Otherwise the video view is hidden, the thing's image is loaded center-cropped, and the title
 * and description are shown, each hidden when absent.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Humour;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.view.PrestoCardLayout;
import com.priroto.xploree.viewholder.HumourCardHolder;

public class HumourCardBodyBinder {

    /**
     * Method for loading Humour card body data
     * @param thing
     * @param cardView
     */
    public static void bindData(Thing thing, View cardView) {

        // The card view must be a PrestoCardLayout, or this cast throws.
        PrestoCardLayout prestoCardLayout = (PrestoCardLayout) cardView;
        if (DiscoveryUtils.isVideoExists(thing)) {
            prestoCardLayout.showVideoView(true);
        } else {
            prestoCardLayout.showVideoView(false);
            // The holder is fetched only on the image path, from the std_card_layout tag.
            HumourCardHolder holder = (HumourCardHolder) cardView.getTag(R.id.std_card_layout);

            String url = DiscoveryUtils.getAppropriateImage(thing.getImage(),holder.bodyImage.getLayoutParams().width,holder.bodyImage.getLayoutParams().height );
            holder.bodyImage.loadImageCenterCrop(url, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), R.drawable.adview_bg);

            // The thing must be a Humour, or this cast throws.
            Humour humourDetails = (Humour) thing;

            String titleText = humourDetails.getTitle();
            // Only null hides the title; an empty string still shows the view with no text.
            if (titleText != null) {
                holder.humourTitle.setVisibility(View.VISIBLE);
                holder.humourTitle.setText(titleText);
            } else {
                // Visibility is set on both branches, so it never carries over from an earlier
                // bind of the same view.
                holder.humourTitle.setVisibility(View.GONE);
            }

            String summaryText = humourDetails.getDescription();
            // The description follows the same rule as the title: only null hides it.
            if (summaryText != null) {
                holder.humourDescription.setVisibility(View.VISIBLE);
                holder.humourDescription.setText(summaryText);
            } else {
                holder.humourDescription.setVisibility(View.GONE);
            }
        }
    }

}
