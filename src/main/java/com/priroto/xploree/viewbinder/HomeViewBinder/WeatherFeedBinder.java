/*
 * Fills a home-feed weather card from a Thing that is cast to WeatherForecast, using the
 * FeedWeatherHolder stored in the view's tag under R.id.list_container_view. If either the thing
 * or the holder is null, the method does nothing. Otherwise it sets the image, the provider logo
 * and name, a title built from description and temperature, and a secondary line built from
 * location and date. It then wires two click paths. Taps on the whole card go through an RxBinding
 * click stream into HomeScreenUtils.generateCTA, and the share icon calls
 * HomeScreenUtils.shareCard. Both handlers capture the thing, position and view-more flag passed
 * to this call.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.view.View;

import com.priroto.discoveryengine.model.Provider;
import com.priroto.discoveryengine.model.ServerLocation;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.discoveryengine.model.WeatherForecast;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.TimeUtils;
import com.priroto.xploree.viewholder.homeholder.FeedWeatherHolder;

import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class WeatherFeedBinder {
    /**
     * positionOfThing and isFromViewMoreFeed are not shown on screen; they only travel to the two
     * click handlers. The thing must be a WeatherForecast at runtime, or the cast below throws
     * ClassCastException.
     */
    public static void bindData(final Thing thing, final View view, final int positionOfThing, final boolean isFromViewMoreFeed) {
        final FeedWeatherHolder holder = (FeedWeatherHolder) view.getTag(R.id.list_container_view);
        if (thing != null && holder != null) {
            final WeatherForecast weatherForecast = (WeatherForecast) thing;

            //set Image
            holder.feedWeatherImagView.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage(weatherForecast.getImage(),
                    holder.feedWeatherImagView.getLayoutParams().width,
                    holder.feedWeatherImagView.getLayoutParams().height),
                    ImageObjectUtils.getImageEncodingFormat(thing.getImage()),
                    R.drawable.adview_bg);


            //set Sponsored && Brand image
            Provider provider = weatherForecast.getProvider();
            // The provider's name reaches the sponsor view only inside the brandImg null check.
            // When the layout has no brand image, the sponsor text is left unchanged.
            if (provider != null) {
                if (holder.brandImg != null) {
                    holder.brandImg.loadImageFitCenter(DiscoveryUtils.getAppropriateImage(provider.getLogo(),
                            holder.brandImg.getLayoutParams().width,
                            holder.brandImg.getLayoutParams().height),
                            ImageObjectUtils.getImageEncodingFormat(weatherForecast.getLogo()),
                            R.drawable.xploree_logo);

                    holder.feedWeatherSponserView.setText(provider.getName());
                }
            }


            //set Title
            if (weatherForecast.getTemperature() != null) {
                // The format resource receives three arguments in this order: description,
                // temperature value and temperature unit text.
                holder.feedWeatherTitleView.setText(String.format(view.getResources().
                        getString(R.string.weather_search_header_text), weatherForecast.getDescription(),
                        weatherForecast.getTemperature().getValue(), weatherForecast.getTemperature().getUnitText()));

            } else {
                // Without a temperature object, only the description is shown as the title.
                holder.feedWeatherTitleView.setText(weatherForecast.getDescription());
            }

            //set Description
            ServerLocation serverLocation = weatherForecast.getServerLocation();
            if (serverLocation != null) {
                // The secondary text format receives the location name first and the formatted
                // current date second.
                holder.feedWeatherDescriptionView.setText(String.format(view.getResources().
                        getString(R.string.weather_search_secondary_text), serverLocation.getName(),
                        TimeUtils.getWeatherDate(weatherForecast.getCurrentdate())));

            } else {
                // Without a server location, the line holds just the date from
                // TimeUtils.getWeatherDate.
                holder.feedWeatherDescriptionView.setText(TimeUtils.getWeatherDate(weatherForecast.getCurrentdate()));
            }





            // throttleFirst lets the first click through and drops further clicks for two seconds.
            // For example, taps at 0 s, 0.5 s and 2.1 s produce two generateCTA calls.
            RxView.clicks(holder.itemView)
                    .throttleFirst(2L, TimeUnit.SECONDS)
                    .subscribe(new DisposableObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                            // "Feed" is passed to generateCTA as the source label of the call.
                            HomeScreenUtils.generateCTA(holder.itemView.getContext(), "Feed",
                                    thing, positionOfThing, isFromViewMoreFeed);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "WeatherFeedBinder itemview click error");
                            // After an error is logged, the observer disposes itself, so this
                            // subscription handles no further clicks.
                            dispose();
                        }

                        @Override
                        public void onComplete() {
                            dispose();
                        }
                    });

            // setOnClickListener replaces any earlier listener, so a rebound holder shares only
            // its latest thing.
            holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Here view is the clicked share icon, which shadows the outer parameter; its
                    // context is used for sharing.
                    HomeScreenUtils.shareCard(view.getContext(), thing, positionOfThing, isFromViewMoreFeed);
                }
            });
        }
    }
}
