/*
 * Fills an organization card's body. With a video it only shows the video view. Otherwise it loads
 * the organization image into the holder's body image and sets that image's accessibility
 * description.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.view.PrestoCardLayout;
import com.priroto.xploree.viewholder.OrganizationCardHolder;

/**
 * Binds the views for Organization Card type
 */

public class OrganizationCardBinder {

    public static void bindData(Thing organization, View root) {

        PrestoCardLayout card = (PrestoCardLayout) root;
        if (DiscoveryUtils.isVideoExists(organization)) {
            card.showVideoView(true);
        } else {
            card.showVideoView(false);

            // The tag must hold an organization holder, or this cast throws ClassCastException.
            OrganizationCardHolder organizationCardHolder = (OrganizationCardHolder) root.getTag(R.id.std_card_layout);

            organizationCardHolder.bodyImage.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage(organization.getImage(), organizationCardHolder.bodyImage.getLayoutParams().width, organizationCardHolder.bodyImage.getLayoutParams().height)
                    , ImageObjectUtils.getImageEncodingFormat(organization.getLogo())
                    , R.drawable.adview_bg);

            // The content description joins the type and the alternate name with no separator
            // between them.
            organizationCardHolder.bodyImage.setContentDescription(organization.getType()+organization.getAlternateName());
        }
    }
}
