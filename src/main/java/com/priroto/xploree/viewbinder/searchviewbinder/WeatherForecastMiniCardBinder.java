/*
 * Fills a weather forecast mini card. The static bindData fetches the
 * WeatherForecastMiniCardHolder from the card view's tag and loads the forecast image
 * center-cropped. When a provider is set, it shows the provider's logo and name. It also writes a
 * header of description and temperature, plus a secondary line of location name and formatted
 * date. The class extends SearchMiniCardHolder only for its constructor; bindData works on the
 * tagged holder, not on an instance.
 */
package com.priroto.xploree.viewbinder.searchviewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Provider;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.discoveryengine.model.WeatherForecast;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.TimeUtils;
import com.priroto.xploree.viewholder.searchholder.SearchMiniCardHolder;
import com.priroto.xploree.viewholder.searchholder.WeatherForecastMiniCardHolder;

/**
 * Weather Forecast Mini Card Binder
 */

public class WeatherForecastMiniCardBinder extends SearchMiniCardHolder {

    /**
     * Passes the view to the SearchMiniCardHolder constructor and adds nothing; the static
     * bindData never needs an instance.
     */
    public WeatherForecastMiniCardBinder(View view) {
        super(view);
    }

    public static void bindData(Thing searchData, View miniCardView) {
        if (miniCardView != null) {
            WeatherForecastMiniCardHolder weatherForecastMiniCardHolder =
                    (WeatherForecastMiniCardHolder) miniCardView.getTag(R.id.minicard_card_view);
            if (weatherForecastMiniCardHolder != null && searchData != null) {
                // The cast comes after the null check; a Thing of another type throws
                // ClassCastException here.
                WeatherForecast weatherForecast = (WeatherForecast) searchData;
                if (weatherForecastMiniCardHolder.miniCardImageView != null) {
                    weatherForecastMiniCardHolder.miniCardImageView.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage
                            (weatherForecast.getImage(),
                                    weatherForecastMiniCardHolder.miniCardImageView.getLayoutParams().width,
                                    weatherForecastMiniCardHolder.miniCardImageView.getLayoutParams().height),
                            ImageObjectUtils.getImageEncodingFormat(searchData.getImage()),R.drawable.search_ad_place_holder);
                }
                Provider provider = searchData.getProvider();
                if (provider != null) {
                    if (weatherForecastMiniCardHolder.affiliateIcon != null) {
                        weatherForecastMiniCardHolder.affiliateIcon.loadImageFitCenter
                                (DiscoveryUtils.getAppropriateImage(provider.getLogo(),
                                        weatherForecastMiniCardHolder.affiliateIcon.getLayoutParams().width,
                                        weatherForecastMiniCardHolder.affiliateIcon.getLayoutParams().height),
                                        ImageObjectUtils.getImageEncodingFormat(searchData.getLogo()), R.drawable.xploree_logo);
                        // The provider name is written into recommendText only inside the
                        // affiliateIcon check, so a layout without that icon gets neither logo nor
                        // name.
                        weatherForecastMiniCardHolder.recommendText.setText(provider.getName());
                    }
                }
                // Three values go into weather_search_header_text in order: description,
                // temperature value and unit text, e.g. "Sunny", 31 and "°C".
                weatherForecastMiniCardHolder.descriptionView.setText(String.format(miniCardView.getResources()
                        .getString(R.string.weather_search_header_text), searchData.getDescription(),
                        weatherForecast.getTemperature().getValue(),weatherForecast.getTemperature().getUnitText()));
                // The secondary line takes the server location's name and the current date as
                // rendered by TimeUtils.getWeatherDate.
                weatherForecastMiniCardHolder.titleView.setText(String.format(miniCardView.getResources()
                                .getString(R.string.weather_search_secondary_text),
                        searchData.getServerLocation().getName(),
                        TimeUtils.getWeatherDate(weatherForecast.getCurrentdate())));
            }
        }
    }
}
