/*
 * Fills a mini card for a TaxiService. The name goes into the description view and the service
 * category into the title view. It then loads the logo and image and sets the recommended text
 * with the taxi string. MiniCardBinder reaches it for framework type 9, and every write is skipped
 * when the value or the view is null.
 */
package com.priroto.xploree.viewbinder.searchviewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.TaxiService;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.MiniCardUtils;
import com.priroto.xploree.viewholder.searchholder.ProductMiniCardHolder;

public class IxigoMiniCardBinder {


    public static void bindData(Thing data, View v) {

        if (v == null){
            return;
        }

        // The cast runs before the holder is fetched. A non-TaxiService item throws
        // ClassCastException even if the view has no holder.
        TaxiService taxiData = (TaxiService) data;
        ProductMiniCardHolder holder = (ProductMiniCardHolder) v.getTag(R.id.minicard_card_view);

        if (holder !=null && taxiData != null) {

            String headerText = taxiData.getName();
            if (headerText !=null && holder.descriptionView != null) {
                holder.descriptionView.setText(headerText);
            }

            String altHeaderText = taxiData.getServiceCategory();
            // A null category leaves the title view's existing text in place.
            if (altHeaderText !=null && holder.titleView != null) {
                holder.titleView.setText(altHeaderText);
            }


            if (holder.affiliateIcon != null) {
                // The logo is fit-centred so it stays whole inside the icon bounds, while the main
                // image below is centre-cropped to fill its area.
                holder.affiliateIcon.loadImageFitCenter(DiscoveryUtils.getAppropriateImage(taxiData.getLogo(),holder.affiliateIcon.getLayoutParams().width,holder.affiliateIcon.getLayoutParams().height), ImageObjectUtils.getImageEncodingFormat(data.getLogo()),R.drawable.xploree_logo);
            }

            if (holder.miniCardImageView != null) {
                holder.miniCardImageView.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage(taxiData.getImage(),holder.miniCardImageView.getLayoutParams().width,holder.miniCardImageView.getLayoutParams().height),ImageObjectUtils.getImageEncodingFormat(data.getLogo()),R.drawable.xploree_logo);
            }

            if (holder.recommendText != null) {
                MiniCardUtils.UpdateRecommendedText(holder.recommendText,data.getAdditionalProperties(), R.string.recommend_text_taxi);
            }


        }
    }
}
