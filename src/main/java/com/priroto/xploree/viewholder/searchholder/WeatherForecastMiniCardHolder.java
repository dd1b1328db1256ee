/*
 * Holds the views of a weather forecast mini card: image, title, description and a sponsor text,
 * plus the brand icon and recommendation text that the superclass finds.
 */
package com.priroto.xploree.viewholder.searchholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

public class WeatherForecastMiniCardHolder extends SearchMiniCardHolder {

    public WeatherForecastMiniCardHolder(View convertview) {
        super(convertview);
    }

    public UniversalImageView miniCardImageView;
    public TextView titleView;
    public TextView descriptionView;
    /**
     * This field hides the inherited recommendText. It holds the sponsor text view, while code
     * that reads recommendText through a SearchMiniCardHolder reference gets the
     * recommendation_text_view lookup instead.
     */
    public TextView recommendText;

    @Override
    protected void findViews(View convertView) {
        super.findViews(convertView);
        miniCardImageView = convertView.findViewById(R.id.minicard_img_view);
        titleView = convertView.findViewById(R.id.minicard_title_view);
        descriptionView = convertView.findViewById(R.id.minicard_description_view);
        recommendText = convertView.findViewById(R.id.weather_sponser_text_view);
    }
}
