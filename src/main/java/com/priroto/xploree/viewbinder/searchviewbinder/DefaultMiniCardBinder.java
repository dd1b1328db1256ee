/*
 * Fills the product mini card holder from any Thing without a cast. It sets the description, the
 * alternate name as title, the affiliate icon from the logo list, the product recommend text and a
 * center-cropped image. A null view, holder or thing leaves the card unchanged, and a null text
 * value skips its setText.
 */
package com.priroto.xploree.viewbinder.searchviewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.MiniCardUtils;
import com.priroto.xploree.viewholder.searchholder.ProductMiniCardHolder;

/**
 * Default Mini Card
 */
public class DefaultMiniCardBinder {

    public static void bindData(Thing thing, View view) {
        if (view != null) {
            ProductMiniCardHolder holder = (ProductMiniCardHolder) view.getTag(R.id.minicard_card_view);
            if (holder != null && thing != null) {
                String desc = thing.getDescription();
                if (desc != null) {
                    if (holder.descriptionView != null) {
                        holder.descriptionView.setText(desc);
                    }
                }

                String title = thing.getAlternateName();
                if (title != null) {
                    if (holder.titleView != null) {
                        holder.titleView.setText(title);
                    }
                }

                // The icon is fit-centered to its layout size with the logo placeholder as
                // fallback.
                if (holder.affiliateIcon != null) {
                    holder.affiliateIcon.loadImageFitCenter(DiscoveryUtils.getAppropriateImage(thing.getLogo(),
                            holder.affiliateIcon.getLayoutParams().width,
                            holder.affiliateIcon.getLayoutParams().height),
                            ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),
                            R.drawable.xploree_logo);
                }

                if (holder.recommendText != null) {
                    // The recommend text uses the product1 string resource together with the
                    // thing's additional properties.
                    MiniCardUtils.UpdateRecommendedText(holder.recommendText, thing.getAdditionalProperties(),
                            R.string.recommend_text_product1);
                }

                if (holder.miniCardImageView != null) {
                    // The main image is center-cropped, with its encoding format taken from the
                    // logo list.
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
