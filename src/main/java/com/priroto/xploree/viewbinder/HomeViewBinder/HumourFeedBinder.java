/*
 * Fills a humour feed card from a Thing that must be a Humour, for the home feed (view type 25,
 * flag false) and the view-more list (flag true). The FeedHumourHolder is read from the view's
 * R.id.list_container_view tag, banner and brand images are sized to their views' layout params,
 * title and description are copied from the model, and the provider line is shown or hidden. Card
 * taps, throttled, and share taps both go to HomeScreenUtils with the same Thing, position and
 * origin flag.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.view.View;

import com.priroto.discoveryengine.model.Humour;
import com.priroto.discoveryengine.model.Provider;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.homeholder.FeedHumourHolder;

import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

/**
 *  HumourFeedBinder will be bind the Data which has to be displayed in {@link FeedHumourHolder} View.
 */
public class HumourFeedBinder {

    /**
     * bind data method will be used to display data in FeedHumourHolder view.
     *
     * @param currentThing          current Thing which has to be displayed in HumourHolder.
     * @param position             position of current Thing.
     */
    public static void bindData(Thing currentThing, View view, int position, boolean isFromViewMoreFeed) {

        // A tag holding another holder type throws ClassCastException; a null tag skips the whole
        // binding.
        FeedHumourHolder holder = (FeedHumourHolder) view.getTag(R.id.list_container_view);
        // A null Thing or missing holder leaves the card with its previous content.
        if (currentThing != null && holder != null) {

            // Unchecked cast: a Thing that is not a Humour throws ClassCastException.
            Humour humourThing = (Humour) currentThing;

            // The width and height passed in come from the banner view's layout params, so the
            // chosen image follows the layout's sizing.
            String bannerImageUrl = DiscoveryUtils.getAppropriateImage(currentThing.getImage(), holder.feedHumourBannerImgView.getLayoutParams().width, holder.feedHumourBannerImgView.getLayoutParams().height);
            /*
              Load the banner image using {@link loadImageCenterCrop}.
             */
            holder.feedHumourBannerImgView.loadImageCenterCrop(bannerImageUrl, ImageObjectUtils.getImageEncodingFormat(currentThing.getLogo()), R.drawable.adview_bg);

            /*
              Set Humour headline.
             */
            holder.feedHumourTitleView.setText(humourThing.getTitle());

            /*
              Set Humour description text.
             */
            holder.feedHumourDescriptionView.setText(humourThing.getDescription());

            /*
             * load provider logo
             */
            String providerLogo = DiscoveryUtils.getAppropriateImage(currentThing.getLogo(), holder.brandImg.getLayoutParams().width, holder.brandImg.getLayoutParams().height);
            // The brand logo uses the adview_bg placeholder, the same one as the banner.
            holder.brandImg.loadImageCenterCrop(providerLogo, ImageObjectUtils.getImageEncodingFormat(currentThing.getLogo()), R.drawable.adview_bg);

            /*
             *  We will provide which provider provide the product is being selling
             */
            Provider provider = humourThing.getProvider();
            if (provider != null) {

                String producedBy = provider.getName();

                // Only a non-empty provider name shows the via label and name together; otherwise
                // both are hidden so a reused card shows no older name.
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

            // Only the first tap in each two-second window passes: taps at 0 s, 1 s and 2.5 s
            // produce CTAs at 0 s and 2.5 s.
            RxView.clicks(holder.itemView).throttleFirst(2L, TimeUnit.SECONDS)
                    .subscribe(new DisposableObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                            HomeScreenUtils.generateCTA(holder.itemView.getContext(),
                                    "Feed",
                                    currentThing, position, isFromViewMoreFeed);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Timber.e(throwable, "HumourFeedBinder itemview click error");
                            // The error is logged and this observer released, so it stops handling
                            // taps.
                            dispose();
                        }

                        @Override
                        public void onComplete() {
                            dispose();
                        }
                    });

            holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share sends the same Thing, position and view-more flag as the card click,
                    // using the tapped view's context.
                    HomeScreenUtils.shareCard(v.getContext(),currentThing,position, isFromViewMoreFeed);
                }
            });

        }
    }

}
