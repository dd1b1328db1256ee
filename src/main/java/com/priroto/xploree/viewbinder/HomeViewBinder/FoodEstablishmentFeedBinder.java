/*
 * Fills a food-establishment feed card from a Thing that must be a FoodEstablishment, for both the
 * home feed (view types 5 and 10, flag false) and the view-more list (flag true). The holder comes
 * from the view's R.id.list_container_view tag, so the view must carry a
 * FeedFoodEstablishmentHolder there before binding. Images are sized to their target views' layout
 * params, text fields are copied from the model, the provider line is shown or hidden, and card
 * and share taps are both handed to HomeScreenUtils with the same Thing, position and origin flag.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.view.View;

import com.priroto.discoveryengine.model.FoodEstablishment;
import com.priroto.discoveryengine.model.Provider;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.homeholder.FeedFoodEstablishmentHolder;

import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * FoodEstablishmentBinder will be bind the Data which has to be displayed in {@link FeedFoodEstablishmentHolder} View.
 */
public class FoodEstablishmentFeedBinder {

    /**
     * bind data method will be used to display data in FoodEstablishmentHolder view.
     *
     * @param currentThing          current Thing which has to be displayed in FoodEstablishmentHolder.
     * @param position             position of current Thing.
     */
    public static void bindData(Thing currentThing, View view, int position, boolean isFromViewMoreFeed) {

        // A tag holding another holder type throws ClassCastException; a null tag skips every step
        // below.
        FeedFoodEstablishmentHolder holder = (FeedFoodEstablishmentHolder) view.getTag(R.id.list_container_view);
        // With a null Thing or no holder, the view keeps whatever text and listeners an earlier
        // binding left on it.
        if (currentThing != null && holder != null) {

            // Unchecked cast: any Thing that is not a FoodEstablishment throws ClassCastException
            // here.
            FoodEstablishment foodEstablishmentThing = (FoodEstablishment) currentThing;

            // The requested image size is the banner view's layout-param width and height, so the
            // URL chosen depends on how the layout sizes that view.
            String bannerImageUrl = DiscoveryUtils.getAppropriateImage(currentThing.getImage(), holder.feedFoodEstablishmentBannerImagView.getLayoutParams().width, holder.feedFoodEstablishmentBannerImagView.getLayoutParams().height);
            /*
              Load the banner image using {@link loadImageCenterCrop}.
             */
            holder.feedFoodEstablishmentBannerImagView.loadImageCenterCrop(bannerImageUrl, ImageObjectUtils.getImageEncodingFormat(currentThing.getLogo()), R.drawable.adview_bg);

            /*
              set Establishment Name.
             */
            holder.feedFoodEstablishmentRestaurantNameView.setText(foodEstablishmentThing.getName());

            /*
              set Ratings
             */
            if (foodEstablishmentThing.getAggregateRating() != null) {
                // The rating is passed to setText as returned, with no formatting; a null
                // aggregate rating leaves the field as it was.
                holder.feedFoodEstablishmentRatingValueView.setText(foodEstablishmentThing.getAggregateRating().getRatingValue());
            }

            /*
              set Location place.
             */
            if (foodEstablishmentThing.getAddress() != null) {
                // Only the locality part of the address is shown, and a null address leaves the
                // field unchanged.
                holder.feedFoodEstablishmentRestaurantLocationView.setText(foodEstablishmentThing.getAddress().getAddressLocality());
            }

            /*
              set Cuisine Type
             */
            holder.feedFoodEstablishmentRestaurantCuisineView.setText(foodEstablishmentThing.getCuisine());

            /*
             * load provider logo
             */
            String providerLogo = DiscoveryUtils.getAppropriateImage(currentThing.getLogo(), holder.brandImg.getLayoutParams().width, holder.brandImg.getLayoutParams().height);
            // The brand logo falls back to the same adview_bg placeholder as the banner when it
            // cannot be loaded.
            holder.brandImg.loadImageCenterCrop(providerLogo, ImageObjectUtils.getImageEncodingFormat(currentThing.getLogo()), R.drawable.adview_bg);

            /*
             *  We will provide which provider provide the product is being selling
             */
            Provider provider = foodEstablishmentThing.getProvider();
            if (provider != null) {

                String producedBy = provider.getName();

                // A non-empty provider name shows both the via label and the name; a null
                // provider, null name or empty name hides both, and no logo fallback is tried.
                if (producedBy != null && !producedBy.isEmpty()) {
                    holder.viaFrom.setVisibility(View.VISIBLE);
                    holder.providerName.setVisibility(View.VISIBLE);
                    holder.providerName.setText(producedBy);
                } else {
                    // no provider info
                    holder.viaFrom.setVisibility(View.GONE);
                    holder.providerName.setVisibility(View.GONE);
                }
            } else {
                // no provider info
                holder.viaFrom.setVisibility(View.GONE);
                holder.providerName.setVisibility(View.GONE);
            }

            // throttleFirst lets only the first tap in each two-second window through: taps at 0
            // s, 0.5 s and 2.1 s give CTAs at 0 s and 2.1 s.
            RxView.clicks(holder.itemView).throttleFirst(2L, TimeUnit.SECONDS)
                    .subscribe(new DisposableObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                            // The "Feed" label and isFromViewMoreFeed travel with the CTA so one
                            // binder serves both lists.
                            HomeScreenUtils.generateCTA(holder.itemView.getContext(),
                                    "Feed",
                                    currentThing, position, isFromViewMoreFeed);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Timber.e(throwable, "FoodEstablishmentFeedBinder itemview click error");
                            // The error is logged and this observer is released, after which it no
                            // longer handles taps.
                            dispose();
                        }

                        @Override
                        public void onComplete() {
                            dispose();
                        }
                    });

            // Share uses the tapped view's context and the same Thing, position and flag as the
            // card click.
            holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeScreenUtils.shareCard(v.getContext(), currentThing, position, isFromViewMoreFeed);
                }
            });
        }
    }
}
