/*
 * Binds a music album feed card from a Thing that must be a MusicAlbum. It fills the banner image,
 * the description, the track count, the brand logo and a provider area, then wires the card tap
 * and the share icon. The holder comes from the view's tag under list_container_view, and nothing
 * is bound when the holder or the thing is null. Each branch sets both visibility and content, so
 * a recycled card keeps nothing from the album it showed before. The tap and the share icon both
 * pass the thing, its position and the view-more flag to HomeScreenUtils.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.content.res.Resources;
import android.view.View;

import com.priroto.discoveryengine.model.MusicAlbum;
import com.priroto.discoveryengine.model.Provider;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.homeholder.FeedMusicAlbumHolder;

import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class MusicAlbumFeedBinder {

    public static void bindData(Thing thing, View view, int positionOfThing, boolean isFromViewMoreFeed) {
        final FeedMusicAlbumHolder holder = (FeedMusicAlbumHolder)view.getTag(R.id.list_container_view);
        if (thing != null && holder != null) {
            MusicAlbum album = (MusicAlbum)thing;
            // The requested size comes from the banner view's layout params rather than its
            // measured size, so it is available before layout has run.
            String imageUrl = DiscoveryUtils.getAppropriateImage(thing.getImage(), holder.feedMusicAlbumBannerImgView.getLayoutParams().width, holder.feedMusicAlbumBannerImgView.getLayoutParams().height);
            holder.feedMusicAlbumBannerImgView.loadImageCenterCrop(imageUrl, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), R.drawable.adview_bg);
            holder.feedMusicAlbumDescription.setText(album.getDescription());
            int numTracks = album.getNumTracks();
            Resources resources;
            // Zero or negative track counts clear the track text, so a recycled view does not
            // keep its old text.
            if (numTracks > 1) {
                // Resources are fetched only in the branches that format text. For example, 12
                // tracks fills music_album_num_tracks with 12, and 1 track uses the singular
                // music_album_one_track string.
                resources = holder.feedMusicAlbumTracks.getContext().getResources();
                holder.feedMusicAlbumTracks.setText(String.format(resources.getString(R.string.music_album_num_tracks), numTracks));
            } else if (numTracks == 1) {
                resources = holder.feedMusicAlbumTracks.getContext().getResources();
                holder.feedMusicAlbumTracks.setText(String.format(resources.getString(R.string.music_album_one_track), numTracks));
            } else {
                holder.feedMusicAlbumTracks.setText("");
            }

            // The brand logo uses the same adview_bg placeholder as the banner.
            imageUrl = DiscoveryUtils.getAppropriateImage(thing.getLogo(), holder.brandImg.getLayoutParams().width, holder.brandImg.getLayoutParams().height);
            holder.brandImg.loadImageCenterCrop(imageUrl, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), R.drawable.adview_bg);
            Provider provider = album.getProvider();
            String providerName;
            if (provider != null) {
                // The logo URL is worked out before the choice below, but it is only used when the
                // provider has no name.
                imageUrl = DiscoveryUtils.getAppropriateImage(album.getLogo(), holder.providerLogo.getLayoutParams().width, holder.providerLogo.getLayoutParams().height);
                providerName = provider.getName();
                // The via label is shown up front, and only the last inner branch hides it again.
                holder.viaFrom.setVisibility(View.VISIBLE);
                // A provider name wins over a logo: a provider named "X" that also has a logo
                // shows the text "X" and hides the logo.
                if (providerName != null && !providerName.isEmpty()) {
                    holder.providerLogo.setVisibility(View.GONE);
                    holder.providerName.setVisibility(View.VISIBLE);
                    holder.providerName.setText(providerName);
                } else if (imageUrl != null && !imageUrl.isEmpty()) {
                    holder.providerName.setVisibility(View.GONE);
                    holder.providerLogo.setVisibility(View.VISIBLE);
                    // The provider logo falls back to xploree_logo, not adview_bg, and it is
                    // fitted rather than cropped.
                    holder.providerLogo.loadImageFitCenter(imageUrl, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), R.drawable.xploree_logo);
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

            // throttleFirst lets the first tap through and drops any further taps in the next 2
            // seconds, so a double tap triggers the CTA once. A new subscription is made on every
            // bind.
            RxView.clicks(holder.itemView).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new DisposableObserver<Object>() {
                @Override
                public void onComplete() {
                    // Completion and error both dispose the observer, which ends its subscription
                    // to the click stream.
                    this.dispose();
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "MusicAlbumFeedBinder itemview click error");
                    this.dispose();
                }

                @Override
                public void onNext(Object o) {
                    // The CTA is tagged with the "Feed" source together with the thing, its list
                    // position and the view-more flag.
                    HomeScreenUtils.generateCTA(holder.itemView.getContext(), "Feed", thing, positionOfThing, isFromViewMoreFeed);
                }
            });
            holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // The share action uses the context of the clicked icon, not the item view.
                    HomeScreenUtils.shareCard(clickedView.getContext(), thing, positionOfThing, isFromViewMoreFeed);
                }
            });
        }

    }
}
