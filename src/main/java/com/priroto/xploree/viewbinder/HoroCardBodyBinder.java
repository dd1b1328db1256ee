/*
 * Fills a horoscope card's body. It loads the sign image, sets the headline as the sign name,
 * turns the temporal coverage into a short date range, and shows the creation date behind a label.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.api.utils.XploreeUtils;
import com.priroto.discoveryengine.model.Horoscope;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.HoroscopeCardHolder;

/*
  Binder class for Horopscope card to load data into Body Part.
 */
public class HoroCardBodyBinder {

    public static void bindData(Thing thing, View cardView) {

        // The holder comes from the std_card_layout tag, and the thing must be a Horoscope, or the
        // cast throws.
        HoroscopeCardHolder holder = (HoroscopeCardHolder) cardView.getTag(R.id.std_card_layout);
        Horoscope horoscope = (Horoscope) thing;

        //set sign image
        String imageUrl = DiscoveryUtils.getAppropriateImage(horoscope.getImage(), holder.starSignImage.getLayoutParams().width, holder.starSignImage.getLayoutParams().height);
        holder.starSignImage.loadImageFitCenter(imageUrl, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), R.drawable.adview_bg);

        //sign Name
        holder.starSignTitleText.setText(horoscope.getHeadline());

        //Date Range
        String[] dates = XploreeUtils.splitDateRanges(horoscope.getTemporalCoverage(), "/");
        // The coverage is split on "/" and used only when exactly two parts come back. Each
        // yyyy-MM-dd part is reformatted as "MMM dd", and the two are joined with " - ". Any other
        // part count leaves the range text unchanged.
        if(dates != null && dates.length == 2) {
            String startDate = XploreeUtils.convertDateIntoGivenFormat(dates[0], "yyyy-MM-dd", "MMM dd");
            String endDate = XploreeUtils.convertDateIntoGivenFormat(dates[1], "yyyy-MM-dd", "MMM dd");
            holder.dateRangeText.setText(startDate + " - " + endDate);
        }

        //Date Text
        String date = XploreeUtils.convertDateIntoGivenFormat(horoscope.getDateCreated(), "yyyy-MM-dd", "MMMM dd, yyyy");
        // When the date can't be converted the label is skipped, leaving the view's previous text.
        if(date != null) {
            holder.currentDateText.setText("Horoscope for : "+date);
        }
    }



}
