/*
 * Fills a mini card for a FoodEstablishment. The name goes into the description view and the
 * cuisine into the title view. The logo is fit-centred into the affiliate icon, the main image is
 * centre-cropped, and the recommended text uses the food string. MiniCardBinder calls it for
 * framework types 5 and 10, and each view write is skipped when the holder lacks that view.
 */
package com.priroto.xploree.viewbinder.searchviewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.FoodEstablishment;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.MiniCardUtils;
import com.priroto.xploree.viewholder.searchholder.ProductMiniCardHolder;

/**
 * Binder Class for FOOD_ESTABLISHMENT
 */
public class FoodEstablishmentMiniCardBinder {


    public static void bindData(Thing data, View v) {

        if (v == null){
            return;
        }

        // The cast runs before any null check. A non-null data that is not a FoodEstablishment
        // throws ClassCastException, while a null data simply skips all binding.
        FoodEstablishment foodEstablishmentData = (FoodEstablishment) data;
        ProductMiniCardHolder holder = (ProductMiniCardHolder) v.getTag(R.id.minicard_card_view);

        if (holder !=null && foodEstablishmentData != null) {

            String headerText = foodEstablishmentData.getName();
            if (headerText !=null && holder.descriptionView != null) {
                holder.descriptionView.setText(headerText);
            }

            // Despite the local name, the value read is the cuisine string, and it goes into the
            // title view.
            String priceText = foodEstablishmentData.getCuisine();
            if (priceText !=null && holder.titleView != null) {
                holder.titleView.setText(priceText);
            }


            if (holder.affiliateIcon != null) {
                // Fit-centre keeps the whole logo visible inside the icon bounds. The logo
                // drawable is passed as the third argument.
                holder.affiliateIcon.loadImageFitCenter(DiscoveryUtils.getAppropriateImage(foodEstablishmentData.getLogo(),holder.affiliateIcon.getLayoutParams().width,holder.affiliateIcon.getLayoutParams().height),ImageObjectUtils.getImageEncodingFormat(data.getLogo()),R.drawable.xploree_logo);
            }

            if (holder.miniCardImageView != null) {
                // Centre-crop fills the whole image area and trims what overflows, unlike the
                // fit-centred logo above.
                holder.miniCardImageView.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage(foodEstablishmentData.getImage(),holder.miniCardImageView.getLayoutParams().width,holder.miniCardImageView.getLayoutParams().height),ImageObjectUtils.getImageEncodingFormat(data.getLogo()),R.drawable.xploree_logo);
            }

            if (holder.recommendText != null) {
                MiniCardUtils.UpdateRecommendedText(holder.recommendText, data.getAdditionalProperties(),R.string.recommend_text_food);
            }


            }
        }
    }
