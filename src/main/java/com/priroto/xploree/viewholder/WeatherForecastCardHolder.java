/*
 * Caches only the body image of a weather forecast card, in addition to the card layout and share
 * icon set by the base lookup.
 */
package com.priroto.xploree.viewholder;

import android.view.View;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

public class WeatherForecastCardHolder extends PrestoCardHolder {

    public UniversalImageView bodyImage;

    public WeatherForecastCardHolder(View root) {
        super(root);
    }

    @Override
    protected void findViews(View root) {
        super.findViews(root);
        bodyImage = (UniversalImageView) root.findViewById(R.id.body_image);
    }
}
