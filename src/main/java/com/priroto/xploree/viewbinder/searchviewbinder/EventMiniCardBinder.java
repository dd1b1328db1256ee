/*
 * Fills an event mini card by reading the ProductMiniCardHolder stored as a tag on the card view.
 * It copies the event's name into the description view and a start–end time string into the title
 * view. It then loads the logo and main image and sets the recommended text. Each view is written
 * only when the holder has it, so one holder type can serve layouts that leave some views out.
 */
package com.priroto.xploree.viewbinder.searchviewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.MeraEvent;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.MiniCardUtils;
import com.priroto.xploree.utils.TimeUtils;
import com.priroto.xploree.viewholder.searchholder.ProductMiniCardHolder;

public class EventMiniCardBinder {


    public static void bindData(Thing data, View v) {

        if (v == null){
            return;
        }

        // The holder must already be attached under R.id.minicard_card_view. If the tag is
        // missing, the method returns without touching any view.
        ProductMiniCardHolder holder = (ProductMiniCardHolder) v.getTag(R.id.minicard_card_view);

        // The cast needs data to be a MeraEvent or null. MiniCardBinder sends only framework type
        // 19 here, and any other model class would throw ClassCastException.
        MeraEvent eventData = (MeraEvent) data;

        if (holder !=null && eventData != null) {

            String headerText = eventData.getName();
            // A null name skips setText, so the view keeps whatever text it already showed.
            if (headerText !=null && holder.descriptionView != null) {
                holder.descriptionView.setText(headerText);
            }

            if (data.getAlternateName() != null && holder.titleView != null) {
                holder.titleView.setText(TimeUtils.getEventTime(eventData.getStartDate(),eventData.getEndDate()));
            }

            if (holder.affiliateIcon != null) {
                // The size passed to DiscoveryUtils.getAppropriateImage is the icon's layout-param
                // width and height. These can be the negative MATCH_PARENT or WRAP_CONTENT
                // constants rather than pixel counts.
                holder.affiliateIcon.loadImageFitCenter(DiscoveryUtils.getAppropriateImage(eventData.getLogo(),holder.affiliateIcon.getLayoutParams().width,holder.affiliateIcon.getLayoutParams().height),ImageObjectUtils.getImageEncodingFormat(data.getLogo()),R.drawable.xploree_logo);
            }


            if (holder.recommendText != null) {
                MiniCardUtils.UpdateRecommendedText(holder.recommendText,data.getAdditionalProperties(), R.string.recommend_text_events);
            }

            if (holder.miniCardImageView != null) {
                holder.miniCardImageView.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage(eventData.getImage(),holder.miniCardImageView.getLayoutParams().width,holder.miniCardImageView.getLayoutParams().height),ImageObjectUtils.getImageEncodingFormat(data.getLogo()),R.drawable.xploree_logo);
            }
        }
    }
}
