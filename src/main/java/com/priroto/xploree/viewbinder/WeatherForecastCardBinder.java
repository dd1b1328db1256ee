/*
 * Loads a card's body image into the holder tagged under R.id.std_card_layout, sized to the image
 * view's layout params and center-cropped over a placeholder. Nothing happens when the thing or
 * the holder is null.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.WeatherForecastCardHolder;

public class WeatherForecastCardBinder {

    public static void bindData(Thing thing, View view) {

        WeatherForecastCardHolder holder = (WeatherForecastCardHolder) view.getTag(R.id.std_card_layout);

        if (thing != null && holder != null) {

            String imageFormat = ImageObjectUtils.getImageEncodingFormat(thing.getImage());

            int desiredWidth = holder.bodyImage.getLayoutParams().width;
            int desiredHeight = holder.bodyImage.getLayoutParams().height;

            String thumbnailUrl = DiscoveryUtils.getAppropriateImage(thing.getImage(),
                    desiredWidth,
                    desiredHeight);

            holder.bodyImage.loadImageCenterCrop(thumbnailUrl, imageFormat, R.drawable.adview_bg);

            // The description joins the type and the alternate name with no separator, and a null
            // part appears as the text "null"; for example, "Weather" and "Today" give
            // "WeatherToday".
            holder.bodyImage.setContentDescription(thing.getType() + thing.getAlternateName());
        }
    }
}
