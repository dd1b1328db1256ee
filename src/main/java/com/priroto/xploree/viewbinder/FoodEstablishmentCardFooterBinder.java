/*
 * Writes a food establishment's footer fields into the holder stored under the card view's
 * std_card_layout tag. These are the alternate (brand) name, rating, name, locality, cuisine and
 * affiliate logo.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.FoodEstablishment;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.FoodEstablishmentCardHolder;

/*
  Binder class for Food Establishment card to load data into Footer View.
 */
public class FoodEstablishmentCardFooterBinder {

    /**
     * bind food card data
     * @param thing
     * @param cardView
     */
    public static void bindData (Thing thing, View cardView) {

        // The thing must be a FoodEstablishment, or this cast throws.
        FoodEstablishment establishment = (FoodEstablishment) thing;
        FoodEstablishmentCardHolder holder = (FoodEstablishmentCardHolder) cardView.getTag(R.id.std_card_layout);

        holder.restaurantBrandName.setText(establishment.getAlternateName());
        // Rating and locality are written only when their parent objects exist, so a missing
        // rating or address leaves whatever text the view already had.
        if(establishment.getAggregateRating() != null) {
            holder.rating.setText(establishment.getAggregateRating().getRatingValue());
        }
        holder.restaurantName.setText(establishment.getName());
        if(establishment.getAddress() != null) {
            holder.restaurantLocation.setText(establishment.getAddress().getAddressLocality());
        }
        holder.cuisineName.setText(establishment.getCuisine());

        // The logo URL is chosen for the logo view's layout width and height, with xploree_logo as
        // the placeholder.
        String imageUrl = DiscoveryUtils.getAppropriateImage(establishment.getLogo(), holder.foodAffliateLogo.getLayoutParams().width, holder.foodAffliateLogo.getLayoutParams().height);
        holder.foodAffliateLogo.loadImageFitCenter(imageUrl, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),
                R.drawable.xploree_logo);
    }
}
