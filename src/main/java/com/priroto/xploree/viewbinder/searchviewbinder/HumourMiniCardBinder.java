/*
 * Fills a humour mini card. The description goes into the description view and the title into the
 * title view. The logo is fit-centred, the main image is centre-cropped, and the recommended text
 * uses the humour string. Each write is skipped when the value or the target view is null.
 */
package com.priroto.xploree.viewbinder.searchviewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Humour;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.MiniCardUtils;
import com.priroto.xploree.viewholder.searchholder.ProductMiniCardHolder;

public class HumourMiniCardBinder {


    public static void bindData(Thing data, View v) {

        if (v == null){
            return;
        }

        ProductMiniCardHolder holder = (ProductMiniCardHolder) v.getTag(R.id.minicard_card_view);

        // The cast needs a Humour or null; MiniCardBinder routes framework type 25 here.
        Humour humourData = (Humour) data;

        if (holder !=null && humourData != null) {

            String headerText = humourData.getDescription();
            // A null description or title skips setText, so that view keeps its previous text.
            if (headerText !=null && holder.descriptionView != null) {
                holder.descriptionView.setText(headerText);
            }

            String altHeaderText = humourData.getTitle();
            if (altHeaderText !=null && holder.titleView != null) {
                holder.titleView.setText(altHeaderText);
            }


            if (holder.affiliateIcon != null) {
                holder.affiliateIcon.loadImageFitCenter(DiscoveryUtils.getAppropriateImage(humourData.getLogo(),holder.affiliateIcon.getLayoutParams().width,holder.affiliateIcon.getLayoutParams().height), ImageObjectUtils.getImageEncodingFormat(data.getLogo()),R.drawable.xploree_logo);
            }

            if (holder.miniCardImageView != null) {
                holder.miniCardImageView.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage(humourData.getImage(),holder.miniCardImageView.getLayoutParams().width,holder.miniCardImageView.getLayoutParams().height),ImageObjectUtils.getImageEncodingFormat(data.getLogo()),R.drawable.xploree_logo);
            }

            if (holder.recommendText != null) {
                // The recommended text comes from the item's additional properties, with
                // R.string.recommend_text_humour passed as the string resource.
                MiniCardUtils.UpdateRecommendedText(holder.recommendText,data.getAdditionalProperties(), R.string.recommend_text_humour);
            }

        }

    }
}
