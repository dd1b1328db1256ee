/*
 * Looks up, once per inflated card, the logo, body image and text views of a food-establishment
 * card, so whatever binds the card can fill them without repeated findViewById calls. The base
 * constructor triggers this lookup, so the fields are ready as soon as construction returns.
 */
package com.priroto.xploree.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

public class FoodEstablishmentCardHolder extends PrestoCardHolder {

    public UniversalImageView foodAffliateLogo;
    public UniversalImageView bodyImage;
    public TextView restaurantBrandName;
    public TextView restaurantName;
    public TextView restaurantLocation;
    public TextView cuisineName;
    public TextView rating;

    public FoodEstablishmentCardHolder(View root) {
        super(root);
    }

    @Override
    protected void findViews(View root) {
        // Calling the base first sets the shared card layout and share icon before this holder's
        // own views.
        super.findViews(root);

        foodAffliateLogo = (UniversalImageView) root.findViewById(R.id.food_affliate_logo);
        bodyImage = (UniversalImageView) root.findViewById(R.id.body_image);
        restaurantBrandName = (TextView) root.findViewById(R.id.restaurant_brand_name);
        restaurantName = (TextView) root.findViewById(R.id.restaurant_name);
        restaurantLocation = (TextView) root.findViewById(R.id.restaurant_location);
        cuisineName = (TextView) root.findViewById(R.id.cuisine_name);
        rating = (TextView) root.findViewById(R.id.rating);
    }
}
