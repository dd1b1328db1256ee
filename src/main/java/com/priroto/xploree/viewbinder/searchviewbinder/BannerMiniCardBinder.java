/*
 * Binds a banner search mini card by loading only the thing's image. The image is center-cropped
 * to the image view's layout size, uses the logo's encoding format and falls back to the logo
 * placeholder. A null view or holder leaves the card unchanged.
 */
package com.priroto.xploree.viewbinder.searchviewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.searchholder.BannerMiniCardHolder;

public class BannerMiniCardBinder {

    public static void bindData(Thing thing, View view) {
        if (view != null) {
            BannerMiniCardHolder holder = (BannerMiniCardHolder) view.getTag(R.id.minicard_card_view);

            if (holder != null) {

                if (holder.miniCardImageView != null) {
                    // No text, icon or recommend line is set for this card type.
                    holder.miniCardImageView.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage(thing.getImage(),
                            holder.miniCardImageView.getLayoutParams().width,
                            holder.miniCardImageView.getLayoutParams().height),
                            ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),
                            R.drawable.xploree_logo);
                }
            }
        }
    }
}
