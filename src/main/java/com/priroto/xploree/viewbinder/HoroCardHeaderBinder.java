/*
 * Binds a horoscope card's header. It loads the logo when the holder has a header image and a URL
 * was chosen, sets a fixed title, and shows or hides the sponsored text.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.CardUtils;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.HoroscopeCardHolder;

/*
  Binder class for Horoscope card to load data into Header View.
 */
public class HoroCardHeaderBinder {


    public static void bindData(Thing thing, View cardView) {

        HoroscopeCardHolder holder = (HoroscopeCardHolder) cardView.getTag(R.id.std_card_layout);

        if (holder.headerImage != null) {

            String url = DiscoveryUtils.getAppropriateImage(thing.getLogo(),
                    holder.headerImage.getLayoutParams().width,
                    holder.headerImage.getLayoutParams().height);

            // A null or empty URL skips the load, so the view keeps its current image instead of
            // showing the placeholder.
            if (url != null && !url.equals("")) {
                holder.headerImage.loadImageFitCenter(url, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), R.drawable.xploree_logo);
            }
        }

        // The title is the fixed word "Horoscope", not a value from the thing.
        holder.headerText.setText("Horoscope");

    /*For showing the "Sponsored by " on the Carview Header.
     This will hide the QuickpublishText is not present*/
        if (holder.recommendText != null) {
            // The sponsored text is read from the thing's additional properties. Null or empty
            // hides the view with GONE, so it takes no layout space.
            String recommend_text = CardUtils.getSponsoredText(thing.getAdditionalProperties());
            if (recommend_text != null && !recommend_text.isEmpty()) {
                holder.recommendText.setVisibility(View.VISIBLE);
                holder.recommendText.setText(recommend_text);
            } else {
                holder.recommendText.setVisibility(View.GONE);
            }
        }

    }

}
