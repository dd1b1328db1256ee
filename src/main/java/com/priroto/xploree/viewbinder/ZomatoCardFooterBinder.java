/*
 * Writes the establishment's text fields into the holder tagged under R.id.std_card_layout. It
 * then loads the affiliate logo, sized to the logo view's layout params and fit-centered over a
 * placeholder. The thing must be a FoodEstablishment and the holder non-null, or the cast or the
 * first field access throws.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.FoodEstablishment;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.ZomatoCardHolder;

public class ZomatoCardFooterBinder {

    public static void bindData(Thing thing, View view){

        FoodEstablishment foodEstablishment = (FoodEstablishment) thing;

        ZomatoCardHolder holder = (ZomatoCardHolder) view.getTag(R.id.std_card_layout);

        holder.restaurantBrandName.setText(foodEstablishment.getAlternateName());

        // Rating and locality are set only when their parent objects exist. Otherwise those text
        // views keep whatever text they already held.
        if(foodEstablishment.getAggregateRating()!=null)
            holder.rating.setText(foodEstablishment.getAggregateRating().getRatingValue());

        holder.restaurantName.setText(foodEstablishment.getName());

        if (foodEstablishment.getAddress() != null) {
            holder.restaurantLocation.setText(foodEstablishment.getAddress().getAddressLocality());
        }

        holder.cuisineName.setText(foodEstablishment.getCuisine());

        // The logo URL is chosen for the logo view's own size, so it is picked independently of
        // the body image.
        int desiredWidth = holder.foodAffliateLogo.getLayoutParams().width;
        int desiredHeight = holder.foodAffliateLogo.getLayoutParams().height;

        String logoImage = DiscoveryUtils.getAppropriateImage(foodEstablishment.getLogo(),
                desiredWidth,
                desiredHeight);

        String logoImageFormat = ImageObjectUtils.getImageEncodingFormat(thing.getLogo());

        holder.foodAffliateLogo.loadImageFitCenter(logoImage, logoImageFormat, R.drawable.xploree_logo);

    }
}
