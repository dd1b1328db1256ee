/*
 * Caches the child views of a restaurant card: a banner image, name, location, cuisine and rating
 * texts, and brand and provider views. It also holds a share icon. Binding code reads the public
 * fields after construction, and any id missing from the layout leaves its field null.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class FeedFoodEstablishmentHolder extends RecyclerView.ViewHolder {

    public UniversalImageView feedFoodEstablishmentBannerImagView, brandImg;
    /**
     * The rating value is a plain TextView holding only the number; no separate rating icon view
     * is kept here.
     */
    public TextView feedFoodEstablishmentRestaurantNameView, feedFoodEstablishmentRestaurantLocationView,
            feedFoodEstablishmentRestaurantCuisineView, feedFoodEstablishmentRatingValueView, viaFrom, providerName;
    public XploreeFontTextView shareIcon;

    public FeedFoodEstablishmentHolder(View view) {
        super(view);
        // These four lookups omit the cast and rely on generic type inference from the field. A
        // view of a different class under the id throws ClassCastException at this assignment.
        feedFoodEstablishmentBannerImagView = view.findViewById(R.id.feed_food_establishment_banner_image);
        feedFoodEstablishmentRestaurantNameView =  view.findViewById(R.id.feed_food_establishment_restaurant_name);
        feedFoodEstablishmentRestaurantLocationView = view.findViewById(R.id.feed_food_establishment_restaurant_location);
        feedFoodEstablishmentRestaurantCuisineView = view.findViewById(R.id.feed_food_establishment_cuisine_name);
        brandImg = (UniversalImageView) view.findViewById(R.id.brand_img_view);
        viaFrom = (TextView) view.findViewById(R.id.via_through);
        providerName = (TextView) view.findViewById(R.id.provider_name);
        feedFoodEstablishmentRatingValueView = view.findViewById(R.id.feed_food_establishment_rating_value);
        shareIcon = (XploreeFontTextView) view.findViewById(R.id.share_card);

    }
}
