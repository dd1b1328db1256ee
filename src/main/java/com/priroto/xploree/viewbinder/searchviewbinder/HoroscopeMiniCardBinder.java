/*
 * Fills a horoscope mini card. The headline goes into the description view, followed by a "(start
 * - end)" date range when the temporal coverage string splits into at most two parts. The article
 * body goes into the title view. Dates are converted from yyyy-MM-dd to MMM dd through
 * XploreeUtils. The logo, image and recommended text load as in the other binders, but here the
 * main image is fit-centred rather than centre-cropped.
 */
package com.priroto.xploree.viewbinder.searchviewbinder;

import android.view.View;

import com.priroto.api.utils.XploreeUtils;
import com.priroto.discoveryengine.model.Horoscope;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.MiniCardUtils;
import com.priroto.xploree.viewholder.searchholder.ProductMiniCardHolder;

public class HoroscopeMiniCardBinder {

    /**
     * Pattern that the dates inside the temporal coverage string are parsed with.
     */
    private  static final String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    /**
     * Display pattern: a three-letter month followed by a two-digit day.
     */
    private  static final String DATE_FORMAT_MMM_DD = "MMM dd";

    public static void bindData(Thing data, View v) {

        if (v == null){
            return;
        }

        ProductMiniCardHolder holder = (ProductMiniCardHolder) v.getTag(R.id.minicard_card_view);

        Horoscope horoscopeData =(Horoscope) data;

        if (holder !=null && horoscopeData != null) {

            // The empty defaults keep the range printable when one half is absent. A coverage with
            // only a start part shows the start date followed by " - )".
            String startDate="";
            String endDate="";

            final String dateToFormat = horoscopeData.getTemporalCoverage();

            // The coverage is split on "/", so a two-part value yields a start and an end date.
            final String[] outputs = XploreeUtils.splitDateRanges(dateToFormat, "/");
            // A null result or more than two parts falls back to the bare headline with no range.
            if (outputs != null && outputs.length <= 2) {
                if (outputs.length > 0 && outputs[0] != null) {
                    startDate = XploreeUtils.convertDateIntoGivenFormat(outputs[0], DATE_FORMAT_YYYY_MM_DD, DATE_FORMAT_MMM_DD);
                }
                if (outputs.length > 1 && outputs[1] != null) {
                    endDate = XploreeUtils.convertDateIntoGivenFormat(outputs[1], DATE_FORMAT_YYYY_MM_DD, DATE_FORMAT_MMM_DD);
                }

                if (holder.descriptionView != null) {
                    // A null headline is printed as the text "null" by string concatenation,
                    // whereas the fallback branch passes null to setText.
                    holder.descriptionView.setText(horoscopeData.getHeadline() + " (" + startDate + " - " + endDate + ")");
                }
            }else {
                if (holder.descriptionView != null) {
                    holder.descriptionView.setText(horoscopeData.getHeadline());
                }
            }

            String headerText = horoscopeData.getArticleBody();
            if (headerText !=null && holder.titleView != null) {
                holder.titleView.setText(headerText);
            }


            if (holder.affiliateIcon != null) {
               holder.affiliateIcon.loadImageFitCenter(DiscoveryUtils.getAppropriateImage(horoscopeData.getLogo(),holder.affiliateIcon.getLayoutParams().width,holder.affiliateIcon.getLayoutParams().height),ImageObjectUtils.getImageEncodingFormat(data.getLogo()),R.drawable.xploree_logo);
            }

            if (holder.miniCardImageView != null) {
                holder.miniCardImageView.loadImageFitCenter(DiscoveryUtils.getAppropriateImage(horoscopeData.getImage(),holder.miniCardImageView.getLayoutParams().width,holder.miniCardImageView.getLayoutParams().height),ImageObjectUtils.getImageEncodingFormat(data.getLogo()),R.drawable.xploree_logo);
            }

            if (holder.recommendText != null) {
                MiniCardUtils.UpdateRecommendedText(holder.recommendText,data.getAdditionalProperties(), R.string.recommend_text_horoscope);
            }
        }


    }
}
