/*
 * Binds a recycled article-style feed card from any Thing, through the FeedArticleHolder stored on
 * the view under R.id.list_container_view. It fills the image, uses the name as the headline and
 * the alternate name as the time text, loads the brand logo and adds a "via" provider credit. Taps
 * on the holder's itemView go to HomeScreenUtils.generateCTA with source "Feed", and taps on the
 * share icon go to shareCard.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder;

import com.priroto.discoveryengine.model.ImageObject;
import java.util.ArrayList;
import android.view.View;

import com.priroto.discoveryengine.model.Provider;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.homeholder.FeedArticleHolder;

public class DefaultFeedBinder {

    /**
     * Returns without changes when thing or the holder tag is null. No subtype cast is made, so
     * any Thing can be bound here.
     */
    public static void bindData(final Thing thing, View view, final int positionOfThing, final boolean isFromViewMoreFeed) {
        FeedArticleHolder holder = (FeedArticleHolder) view.getTag(R.id.list_container_view);
        if (thing != null && holder != null) {
            ArrayList<ImageObject> feedImageUrl = thing.getImage();
            ArrayList<ImageObject> thingLogoUrl = thing.getLogo();

            // The image is sized from the image view's own layout params, but takes its encoding
            // format from the logo list, with adview_bg as the fallback.
            holder.imageView.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage(
                    feedImageUrl, holder.imageView.getLayoutParams().width, holder.imageView.getLayoutParams().height),
                    ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), R.drawable.adview_bg);


            String feedCardHeading = thing.getName();
            holder.feedNewsDiscription.setText(feedCardHeading);

            // alternateName fills the time field; a null value clears it rather than keeping a
            // recycled card's time.
            String providedTime = thing.getAlternateName();
            holder.feedNewsTime.setText(providedTime);

            String brandImgLogo = DiscoveryUtils.getAppropriateImage(
                    thingLogoUrl, holder.brandImg.getLayoutParams().width,
                    holder.brandImg.getLayoutParams().height);
            holder.brandImg.loadImageCenterCrop(brandImgLogo,
                    ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),
                    R.drawable.adview_bg);


            // "via" and the name are shown together only for a non-empty provider name. An empty
            // name or a missing provider hides both, so a reused view drops the old credit.
            Provider providerObj = thing.getProvider();
            if (providerObj != null) {

                String name = providerObj.getName();

                holder.viaFrom.setVisibility(View.VISIBLE);
                if (name != null && !name.isEmpty()) {
                    holder.providerName.setVisibility(View.VISIBLE);
                    holder.providerName.setText(name);

                } else {
                    holder.providerName.setVisibility(View.GONE);
                    holder.viaFrom.setVisibility(View.GONE);
                }
            } else {
                holder.providerName.setVisibility(View.GONE);
                holder.viaFrom.setVisibility(View.GONE);
            }

            //register  click listener
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is set on holder.itemView, while the view argument is used only
                    // to fetch the holder; the source label is fixed as "Feed".
                    HomeScreenUtils.generateCTA(v.getContext(), "Feed", thing, positionOfThing, isFromViewMoreFeed);
                }
            });
            holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeScreenUtils.shareCard(v.getContext(), thing, positionOfThing, isFromViewMoreFeed);
                }
            });
        }
    }

}
