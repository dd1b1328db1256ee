/*
 * Binds a search mini card whose holder contains two alternative sections, and chooses between
 * them for each thing via showAdOrbitHolder. If any of the thing's images has an aspect ratio
 * above ASPECT_FACTOR, adOrbitView is shown with a fit-center image, an affiliate icon and
 * recommend text. Otherwise productView is shown with name, alternate name, a center-cropped tile
 * image, an affiliate icon and recommend text. Each branch makes its own section visible and the
 * other GONE, so a recycled holder switches layouts correctly. Every holder field is null-checked
 * first, so a layout may omit any of them.
 */
package com.priroto.xploree.viewbinder.searchviewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.ImageObject;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.MiniCardUtils;
import com.priroto.xploree.viewholder.searchholder.AdOrbitMiniCardHolder;

import java.util.ArrayList;

public class AdOrbitMiniCardBinder {

    private static final String SPONSORED = "Sponsored";
    private static final String INFO = "Info";
    /**
     * Threshold compared with DiscoveryUtils.getAspectRatio for each image. Only a value strictly
     * greater than 6.0 selects the adOrbit section; a ratio of exactly 6.0 does not.
     */
    private static final double ASPECT_FACTOR = 6.0;

    public static void bindData(Thing thing, View view) {
        if (view != null) {
            // The holder is read from the tag under R.id.minicard_card_view. A null view, holder
            // or thing leaves the card untouched.
            AdOrbitMiniCardHolder holder = (AdOrbitMiniCardHolder) view.getTag(R.id.minicard_card_view);
            if (holder != null && thing != null) {

                if (showAdOrbitHolder(thing)) {

                    if (holder.adOrbitView != null) {
                        holder.adOrbitView.setVisibility(View.VISIBLE);
                    }

                    if (holder.productView != null) {
                        holder.productView.setVisibility(View.GONE);
                    }

                    if (holder.miniCardImageView != null) {
                        // In this branch the image is fit-centered rather than cropped. The
                        // encoding format comes from the logo list, not the image list.
                        holder.miniCardImageView.loadImageFitCenter(DiscoveryUtils.getAppropriateImage(thing.getImage(),
                                holder.miniCardImageView.getLayoutParams().width,
                                holder.miniCardImageView.getLayoutParams().height),
                                ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),
                                R.drawable.search_ad_place_holder);
                    }

                    if (holder.affiliateIcon != null) {
                        holder.affiliateIcon.loadImageFitCenter(DiscoveryUtils.getAppropriateImage(thing.getLogo(),
                                holder.affiliateIcon.getLayoutParams().width,
                                holder.affiliateIcon.getLayoutParams().height),
                                ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),
                                R.drawable.xploree_logo);
                    }

                    if (holder.recommendText != null) {
                        // The adOrbit and product branches both use the same
                        // recommend_text_adorbit resource for their recommend text.
                        MiniCardUtils.UpdateRecommendedText(holder.recommendText, thing.getAdditionalProperties(),
                                R.string.recommend_text_adorbit);
                    }
                } else {
                    if (holder.adOrbitView != null) {
                        holder.adOrbitView.setVisibility(View.GONE);
                    }

                    if (holder.productView != null) {
                        holder.productView.setVisibility(View.VISIBLE);
                    }

                    // In the product branch, name goes to descriptionView and alternate name to
                    // titleView. A null value skips setText, so the view keeps its previous text.
                    String desc = thing.getName();
                    if (desc != null && holder.descriptionView != null) {
                        holder.descriptionView.setText(desc);
                    }

                    String title = thing.getAlternateName();
                    if (title != null && holder.titleView != null) {
                        holder.titleView.setText(title);
                    }

                    if (holder.miniCardTileImageView != null) {

                        // The tile image is center-cropped to the tile's layout size and uses a
                        // logo placeholder, unlike the ad placeholder in the other branch.
                        holder.miniCardTileImageView.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage(thing.getImage(),
                                holder.miniCardTileImageView.getLayoutParams().width,
                                holder.miniCardTileImageView.getLayoutParams().height),
                                ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),
                                R.drawable.xploree_logo);
                    }

                    if (holder.affiliateIconForProduct != null) {
                        holder.affiliateIconForProduct.loadImageFitCenter(DiscoveryUtils.getAppropriateImage(thing.getLogo(),
                                holder.affiliateIconForProduct.getLayoutParams().width,
                                holder.affiliateIconForProduct.getLayoutParams().height),
                                ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),
                                R.drawable.xploree_logo);
                    }

                    if (holder.recommendTextForProduct != null) {
                        MiniCardUtils.UpdateRecommendedText(holder.recommendTextForProduct, thing.getAdditionalProperties(),
                                R.string.recommend_text_adorbit);
                    }
                }
            }
        }
    }

    /**
     * Scans the images in order and returns true at the first one whose ratio exceeds
     * ASPECT_FACTOR. A null or empty list gives false. For example, ratios 1.5 and 8.0 return true
     * at index 1, while ratios 1.5 and 6.0 return false.
     */
    private static boolean showAdOrbitHolder(Thing thing) {

        ArrayList<ImageObject> imageObjArray = thing.getImage();

        if (imageObjArray != null && !imageObjArray.isEmpty()) {
            for (int index = 0; index < imageObjArray.size(); index++) {
                if (DiscoveryUtils.getAspectRatio(imageObjArray.get(index)) > ASPECT_FACTOR) {
                    return true;
                }
            }
        }
        return false;
    }
}
