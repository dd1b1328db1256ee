/*
 * Binds a recycled video card in the home feed from a VideoObject, using the
 * FeedDailyMotionCardHolder stored on the view under R.id.list_container_view. It loads the banner
 * and brand images, sets the description, parsed duration and genre, and then decides how to
 * credit the provider: by name, else by logo, else not at all. Card clicks pass through RxView
 * with a two-second throttleFirst before reaching HomeScreenUtils.generateCTA, and the share icon
 * goes to HomeScreenUtils.shareCard.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder;

import com.priroto.discoveryengine.model.ImageObject;
import java.util.ArrayList;
import android.view.View;

import com.priroto.discoveryengine.model.Provider;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.discoveryengine.model.VideoObject;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.TimeUtils;
import com.priroto.xploree.viewholder.homeholder.FeedDailyMotionCardHolder;

import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class DailyMotionFeedBinder {


    /**
     * Does nothing when thing or the holder tag is null; otherwise thing must be a VideoObject, or
     * the cast throws ClassCastException.
     */
    public static void bindData(final Thing thing, final View holderView, final int positionOfThing, final boolean isFromViewMoreFeed) {
        FeedDailyMotionCardHolder holder = (FeedDailyMotionCardHolder) holderView.getTag(R.id.list_container_view);
        if (thing != null && holder != null) {
            VideoObject dailyMotionData = (VideoObject) thing;
            ArrayList<ImageObject> feedImageUrl = thing.getImage();
            ArrayList<ImageObject> thingLogoUrl = thing.getLogo();

            // The banner URL is sized from holderView's layout params, not from the banner view's
            // own.
            holder.videoBannerImageView.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage(
                    feedImageUrl, holderView.getLayoutParams().width,
                    holderView.getLayoutParams().height),
                    ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), R.drawable.adview_bg);


            String feedCardHeading = dailyMotionData.getDescription();
            holder.feedVideoDescription.setText(feedCardHeading);

            String duration = dailyMotionData.getDuration();

            String durationText = TimeUtils.getParsedDuration(duration);

            // A duration that can't be parsed gives "", which clears a recycled view's old time.
            if (durationText != null) {
                // If getParsedDuration returns null this setText is skipped, so the view keeps
                // whatever time an earlier bind showed.
                holder.feedVideoTime.setText(durationText);
            }
            String genre = dailyMotionData.getGenre();
            // Set without a check; setText(null) makes a TextView show empty text.
            holder.feedVideoGenre.setText(genre);

            String brandImgLogo = DiscoveryUtils.getAppropriateImage(
                    thingLogoUrl, holder.brandImg.getLayoutParams().width,
                    holder.brandImg.getLayoutParams().height);
            holder.brandImg.loadImageCenterCrop(brandImgLogo,
                    ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),
                    R.drawable.adview_bg);


            Provider providerObj = dailyMotionData.getProvider();
            if (providerObj != null) {
                // The logo URL comes from the item's own logo list, not from the Provider, and is
                // computed even when the name wins.
                String providerImgUrl = DiscoveryUtils.getAppropriateImage(
                        dailyMotionData.getLogo(),
                        holder.providerLogo.getLayoutParams().width,
                        holder.providerLogo.getLayoutParams().height);

                String name = providerObj.getName();

                // "via" is shown first and is hidden again only in the branch where neither a name
                // nor a logo is available.
                holder.viaFrom.setVisibility(View.VISIBLE);
                if (name != null && !name.isEmpty()) {
                    holder.providerLogo.setVisibility(View.GONE);
                    holder.providerName.setVisibility(View.VISIBLE);
                    holder.providerName.setText(name);

                } else if (providerImgUrl != null && !providerImgUrl.isEmpty()) {
                    holder.providerName.setVisibility(View.GONE);
                    holder.providerLogo.setVisibility(View.VISIBLE);
                    // Fit-center with xploree_logo as the fallback, unlike the center-crop brand
                    // image above.
                    holder.providerLogo.loadImageFitCenter(providerImgUrl, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),
                            R.drawable.xploree_logo);

                } else {
                    holder.providerName.setVisibility(View.GONE);
                    holder.providerLogo.setVisibility(View.GONE);
                    holder.viaFrom.setVisibility(View.GONE);
                }
            } else {
                holder.providerName.setVisibility(View.GONE);
                holder.providerLogo.setVisibility(View.GONE);
                holder.viaFrom.setVisibility(View.GONE);
            }


            // Each bind subscribes a new observer to clicks on holderView. throttleFirst(2,
            // SECONDS) lets the first click through and drops any further clicks for the next two
            // seconds, so a quick double tap triggers generateCTA once.
            RxView.clicks(holderView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new DisposableObserver<Object>() {
                @Override
                public void onNext(Object o) {
                    HomeScreenUtils.generateCTA(holderView.getContext(), "Feed", thing, positionOfThing, isFromViewMoreFeed);
                }

                @Override
                public void onError(Throwable e) {
                    // An error in the click stream is logged and the observer disposes itself,
                    // after which clicks no longer reach generateCTA.
                    Timber.e(e, "DailyMotionFeedBinder itemview click error");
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
                    // The share action uses the same thing, position and flag captured at bind
                    // time.
                    HomeScreenUtils.shareCard(v.getContext(), thing, positionOfThing, isFromViewMoreFeed);
                }
            });
        }
    }
}
