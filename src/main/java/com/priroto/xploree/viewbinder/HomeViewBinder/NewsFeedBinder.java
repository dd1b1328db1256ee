/*
 * Binds a news article feed card from a Thing that must be an Article. It fills the banner, the
 * title, the publish date, the brand logo and a provider line, then wires the card tap and the
 * share icon. The holder is read from the view's tag, and nothing happens when the holder or the
 * thing is null. When the provider has no usable name, setThingNameAsProviderName puts the
 * article's own name in the provider slot and hides the via label.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.view.View;
import android.widget.TextView;

import com.priroto.discoveryengine.model.Article;
import com.priroto.discoveryengine.model.Provider;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.homeholder.FeedArticleHolder;

import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class NewsFeedBinder {

    public static void bindData(Thing thing, View view, int positionOfThing, boolean isFromViewMoreFeed) {
        final FeedArticleHolder holder = (FeedArticleHolder)view.getTag(R.id.list_container_view);
        if (thing != null && holder != null) {
            Article article = (Article)thing;
            // The banner size comes from the image view's layout params, and adview_bg is the
            // placeholder.
            String imageUrl = DiscoveryUtils.getAppropriateImage(thing.getImage(), holder.imageView.getLayoutParams().width, holder.imageView.getLayoutParams().height);
            holder.imageView.loadImageCenterCrop(imageUrl, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), R.drawable.adview_bg);
            // The article title goes into the description view; the article's name is used only as
            // a provider fallback.
            holder.feedNewsDiscription.setText(article.getTitle());
            // With no publish date, the time text is cleared, so a recycled view shows no
            // earlier date.
            if (article.getDatePublished() != null) {
                holder.feedNewsTime.setText(article.getDatePublished());
            } else {
                holder.feedNewsTime.setText("");
            }

            imageUrl = DiscoveryUtils.getAppropriateImage(thing.getLogo(), holder.brandImg.getLayoutParams().width, holder.brandImg.getLayoutParams().height);
            holder.brandImg.loadImageCenterCrop(imageUrl, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), R.drawable.adview_bg);
            Provider provider = article.getProvider();
            if (provider != null) {
                String providerName = provider.getName();
                // The via label is visible only on this path, where a provider exists and its name
                // is non-empty.
                holder.viaFrom.setVisibility(View.VISIBLE);
                if (providerName != null && !providerName.isEmpty()) {
                    holder.providerName.setVisibility(View.VISIBLE);
                    holder.providerName.setText(providerName);
                } else {
                    // A provider whose name is null or empty is treated the same as no provider at
                    // all.
                    setThingNameAsProviderName(article.getName(), holder.providerName, holder.viaFrom);
                }
            } else {
                setThingNameAsProviderName(article.getName(), holder.providerName, holder.viaFrom);
            }

            // Only the first tap in any 2-second window reaches generateCTA; the error handler
            // logs the failure and disposes.
            RxView.clicks(holder.itemView).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new DisposableObserver<Object>() {
                @Override
                public void onComplete() {
                    this.dispose();
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "NewsFeedBinder itemview click error");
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
                    HomeScreenUtils.shareCard(clickedView.getContext(), thing, positionOfThing, isFromViewMoreFeed);
                }
            });
        }

    }

    /**
     * Hides the via label and shows the article's own name in the provider slot. A null name hides
     * the slot. An empty but non-null name still leaves the slot visible, with no text.
     */
    private static void setThingNameAsProviderName(String name, TextView providerNameView, TextView viaFromView) {
        viaFromView.setVisibility(View.GONE);
        if (name != null) {
            providerNameView.setVisibility(View.VISIBLE);
            providerNameView.setText(name);
        } else {
            providerNameView.setVisibility(View.GONE);
        }

    }
}
