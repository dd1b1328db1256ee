/*
 * Binds a screening event feed card from a Thing that must be a ScreeningEvent. It fills the
 * banner, the title, the runtime and the language from the event, and the genre and rating from
 * its optional Movie. It then fills the brand logo and the provider name, and wires the card tap
 * and the share icon. The holder is read from the view's tag, and nothing is bound when the holder
 * or the thing is null. Each optional field is paired with a hide branch, so a recycled card never
 * keeps an earlier event's genre, rating, language or provider.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.priroto.discoveryengine.model.AggregateRating;
import com.priroto.discoveryengine.model.Movie;
import com.priroto.discoveryengine.model.Provider;
import com.priroto.discoveryengine.model.ScreeningEvent;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.homeholder.FeedScreeningEventHolder;

import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class ScreeningEventFeedBinder {

    public static void bindData(Thing thing, View view, int positionOfThing, boolean isFromViewMoreFeed) {
        final FeedScreeningEventHolder holder = (FeedScreeningEventHolder)view.getTag(R.id.list_container_view);
        if (thing != null && holder != null) {
            ScreeningEvent event = (ScreeningEvent)thing;
            // The banner size comes from the view's layout params, and adview_bg is the
            // placeholder.
            String imageUrl = DiscoveryUtils.getAppropriateImage(thing.getImage(), holder.feedScreeningEventBannerImagView.getLayoutParams().width, holder.feedScreeningEventBannerImagView.getLayoutParams().height);
            holder.feedScreeningEventBannerImagView.loadImageCenterCrop(imageUrl, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), R.drawable.adview_bg);
            holder.feedScreeningEventTitleView.setText(event.getTitle());
            // One Resources instance serves all the formatted and fixed strings below.
            Context context = view.getContext();
            Resources resources = context.getResources();
            int duration = event.getDuration();
            // A duration of 0 or less shows not_applicable instead of hiding the runtime view. For
            // example, 90 is formatted into screening_event_duration as 90.
            if (duration > 0) {
                holder.feedScreeningEventRuntime.setText(String.format(resources.getString(R.string.screening_event_duration), duration));
            } else {
                holder.feedScreeningEventRuntime.setText(resources.getString(R.string.not_applicable));
            }

            String text = event.getInLanguage();
            // The language value and its title label are shown or hidden together; null and empty
            // strings both hide them.
            if (text != null && !text.isEmpty()) {
                holder.feedScreeningEventLanguage.setVisibility(View.VISIBLE);
                holder.feedScreeningEventLanguage.setText(text);
                holder.feedScreeningEventLanguageTitle.setVisibility(View.VISIBLE);
            } else {
                holder.feedScreeningEventLanguage.setVisibility(View.GONE);
                holder.feedScreeningEventLanguageTitle.setVisibility(View.GONE);
            }

            Movie movie = event.getMovie();
            // With no movie, the genre and rating views are hidden.
            if (movie != null) {
                // The text variable is reused for the genre, and later for the provider name.
                text = movie.getGenre();
                if (text != null && !text.isEmpty()) {
                    holder.feedScreeningEventGenre.setVisibility(View.VISIBLE);
                    holder.feedScreeningEventGenre.setText(text);
                } else {
                    holder.feedScreeningEventGenre.setVisibility(View.GONE);
                }

                AggregateRating aggregateRating = movie.getAggregateRating();
                // The rating icon and the rating value are toggled as a pair: both are hidden when
                // the movie, the rating or its value is missing.
                if (aggregateRating != null) {
                    String ratingValue = aggregateRating.getRatingValue();
                    if (ratingValue != null && !ratingValue.isEmpty()) {
                        // The icon text and both views are made visible before parsing, so a value
                        // that does not parse still shows the icon next to not applicable.
                        holder.feedScreeningEventRateView.setText(resources.getString(R.string.screening_event_rating_icon));
                        holder.feedScreeningEventRateView.setVisibility(View.VISIBLE);
                        holder.feedScreeningEventRatingValue.setVisibility(View.VISIBLE);

                        // A value that does not parse as a number shows not applicable, as does
                        // "0". A value such as "7.5" is shown as the original string, not the
                        // parsed number.
                        try {
                            double rating = Double.parseDouble(ratingValue);
                            if (rating > 0) {
                                holder.feedScreeningEventRatingValue.setText(String.format(resources.getString(R.string.screening_event_rating_format), ratingValue));
                            } else {
                                holder.feedScreeningEventRatingValue.setText(resources.getString(R.string.not_applicable));
                            }
                        } catch (NumberFormatException e) {
                            holder.feedScreeningEventRatingValue.setText(resources.getString(R.string.not_applicable));
                        }
                    } else {
                        holder.feedScreeningEventRatingValue.setVisibility(View.GONE);
                        holder.feedScreeningEventRateView.setVisibility(View.GONE);
                    }
                } else {
                    holder.feedScreeningEventRatingValue.setVisibility(View.GONE);
                    holder.feedScreeningEventRateView.setVisibility(View.GONE);
                }
            } else {
                holder.feedScreeningEventGenre.setVisibility(View.GONE);
                holder.feedScreeningEventRatingValue.setVisibility(View.GONE);
                holder.feedScreeningEventRateView.setVisibility(View.GONE);
            }

            // The brand logo is loaded whatever the provider state is.
            imageUrl = DiscoveryUtils.getAppropriateImage(thing.getLogo(), holder.brandImg.getLayoutParams().width, holder.brandImg.getLayoutParams().height);
            holder.brandImg.loadImageCenterCrop(imageUrl, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), R.drawable.adview_bg);
            Provider provider = event.getProvider();
            // Unlike the music album card, there is no logo fallback here; a provider with an
            // empty name hides both the name and the via label.
            if (provider != null) {
                text = provider.getName();
                holder.viaFrom.setVisibility(View.VISIBLE);
                if (text != null && !text.isEmpty()) {
                    holder.providerName.setVisibility(View.VISIBLE);
                    holder.providerName.setText(text);
                } else {
                    holder.providerName.setVisibility(View.GONE);
                    holder.viaFrom.setVisibility(View.GONE);
                }
            } else {
                holder.providerName.setVisibility(View.GONE);
                holder.viaFrom.setVisibility(View.GONE);
            }

            // Only the first tap in any 2-second window reaches generateCTA, and an error logs and
            // disposes the observer.
            RxView.clicks(holder.itemView).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new DisposableObserver<Object>() {
                @Override
                public void onComplete() {
                    this.dispose();
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "ScreeningEventFeedBinder itemview click error");
                    this.dispose();
                }

                @Override
                public void onNext(Object o) {
                    HomeScreenUtils.generateCTA(holder.itemView.getContext(), "Feed", thing, positionOfThing, isFromViewMoreFeed);
                }
            });
            holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // Sharing passes the same thing, position and view-more flag as the tap.
                    HomeScreenUtils.shareCard(clickedView.getContext(), thing, positionOfThing, isFromViewMoreFeed);
                }
            });
        }

    }
}
