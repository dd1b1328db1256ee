package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.view.View;

import com.priroto.discoveryengine.model.MeraEvent;
import com.priroto.discoveryengine.model.Provider;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.TimeUtils;
import com.priroto.xploree.viewholder.homeholder.FeedMeraEventHolder;

import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

/**
 *  MeraEventFeedBinder will be bind the Data which has to be displayed in {@link FeedMeraEventHolder} View.
 */
public class MeraEventFeedBinder {

    /**
     * bind data method will be used to display data in FeedMeraEventcardholder view.
     *
     * @param currentThing          current Thing which has to be displayed in FeedMeraEventHolder.
     * @param position             position of current Thing.
     */
    public static void bindData(Thing currentThing, View view, int position, boolean isFromViewMoreFeed) {

        // Binding is skipped when there is no holder tag or no thing.
        FeedMeraEventHolder holder =(FeedMeraEventHolder) view.getTag(R.id.list_container_view);
        if (currentThing != null && holder != null) {

            // Only type 19 is routed here; other subclasses cause ClassCastException.
            MeraEvent meraEvent = (MeraEvent) currentThing;

            String bannerImageUrl = DiscoveryUtils.getAppropriateImage(currentThing.getImage(), holder.feedMeraEventBannerImagView.getLayoutParams().width, holder.feedMeraEventBannerImagView.getLayoutParams().height);
            /*
              Load the banner image using {@link loadImageCenterCrop}.
             */
            holder.feedMeraEventBannerImagView.loadImageCenterCrop(bannerImageUrl,ImageObjectUtils.getImageEncodingFormat(currentThing.getLogo()), R.drawable.adview_bg);
            /*
              set mera event name.
             */
            holder.feedMeraEventNameView.setText(meraEvent.getName());

            /*
              set mera venue place.
             */
            holder.feedMeraEventVenueNameView.setText(meraEvent.getVenueName());

            /*
              Set mera time of the event happen.
             */
            holder.feedMeraEventTimingsView.setText(TimeUtils.getEventTime(meraEvent.getStartDate(),meraEvent.getEndDate()));

            /*
             * start the countdown while the event has time left, otherwise show zero
             */
            long remainingTime = TimeUtils.getTimeLeft(meraEvent.getEndDate());
            // A remaining time of zero or less, meaning the end date has passed, shows zero
            // instead of starting the countdown.
            if(remainingTime > 0) {
                // The countdown is restarted on every bind, using the time left at that moment.
                holder.timeLeftCountDownView.start(remainingTime);
            }else{
                holder.timeLeftCountDownView.updateShow(0L);
            }

            /*
             * load provider logo
             */
            String providerLogo = DiscoveryUtils.getAppropriateImage(currentThing.getLogo(), holder.brandImg.getLayoutParams().width, holder.brandImg.getLayoutParams().height);
            // The encoding format is taken from the logo, as for the banner.
            holder.brandImg.loadImageCenterCrop(providerLogo, ImageObjectUtils.getImageEncodingFormat(currentThing.getLogo()), R.drawable.adview_bg);

            /*
             *  We will provide which provider provide the product is being selling
             */
            Provider provider = meraEvent.getProvider();
            // Both visibilities are set in each branch to reset recycled cards.
            if (provider != null) {

                String producedBy = provider.getName();

                if(producedBy != null && !producedBy.isEmpty()){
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

            // Every bind adds one click subscription; throttleFirst admits a single click per 2
            // seconds.
            RxView.clicks(holder.itemView).throttleFirst(2L, TimeUnit.SECONDS)
                    .subscribe(new DisposableObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                            HomeScreenUtils.generateCTA(holder.itemView.getContext(),
                                    "Feed",
                                    currentThing,position, isFromViewMoreFeed);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // The observer disposes itself on error, ending click handling for
                            // this subscription.
                            Timber.e(throwable, "MeraEventFeedBinder itemview click error");
                            dispose();
                        }

                        @Override
                        public void onComplete() {
                            dispose();
                        }
                    });

            // The listener is replaced on each bind so sharing uses the current event and
            // position.
            holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeScreenUtils.shareCard(v.getContext(),currentThing,position, isFromViewMoreFeed);
                }
            });

        }
    }

}
