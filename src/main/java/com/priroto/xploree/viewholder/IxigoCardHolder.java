/*
 * Caches the views of a card with an outer image, a brand logo and text fields for brand name,
 * travel time, location, fare and rate card. The base constructor calls findViews, so these
 * lookups finish before this constructor's body, and any field initializer added here would run
 * later and overwrite them.
 */
package com.priroto.xploree.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

public class IxigoCardHolder extends PrestoCardHolder {

    public UniversalImageView outerView;
    public UniversalImageView brandLogo;
    public TextView cabBrandName;
    public TextView timeToLocation;
    public TextView locationName;
    public TextView initialFareForKM;
    public TextView initialDistanceRateCard;
    public TextView rateCard;
    public TextView currentLocation;

    public IxigoCardHolder(View root) {
        super(root);
    }

    @Override
    protected void findViews(View root) {
        super.findViews(root);
        // outerView is cast to the image view type, so the outer_view element in the layout must
        // be of that type or the cast throws.
        outerView = (UniversalImageView) root.findViewById(R.id.outer_view);
        brandLogo = (UniversalImageView) root.findViewById(R.id.brand_logo);
        cabBrandName = (TextView) root.findViewById(R.id.cab_brand_name);
        timeToLocation = (TextView) root.findViewById(R.id.time_to_location);
        locationName = (TextView) root.findViewById(R.id.location_name);
        initialFareForKM = (TextView) root.findViewById(R.id.initial_fare_for_km);
        initialDistanceRateCard = (TextView) root.findViewById(R.id.initial_distance_ratecard);
        rateCard = (TextView) root.findViewById(R.id.ratecard);
        currentLocation = (TextView) root.findViewById(R.id.current_location);
    }
}
