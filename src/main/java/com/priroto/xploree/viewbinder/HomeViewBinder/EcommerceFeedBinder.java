package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.content.res.Resources;
import android.view.View;

import com.priroto.discoveryengine.model.Meta;
import com.priroto.discoveryengine.model.Offer;
import com.priroto.discoveryengine.model.Product;
import com.priroto.discoveryengine.model.Provider;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.TimeUtils;
import com.priroto.xploree.viewholder.homeholder.FeedEcommerceCardHolder;

import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * EcommerceFeedBinder will be bind the Data which has to be displayed in {@link FeedEcommerceCardHolder} View.
 */
public class EcommerceFeedBinder {

    /**
     * bind data method will be used to display data in FeedEcommerceCardholder view.
     *
     * @param currentThing          current Thing which has to be displayed in Ecommerceholder.
     * @param position             position of current Thing.
     */
    public static void bindData(Thing currentThing, View view, int position, boolean isFromViewMoreFeed) {

        // The holder is stored as a tag under R.id.list_container_view; a view without that tag
        // yields null and nothing is bound.
        FeedEcommerceCardHolder holder = (FeedEcommerceCardHolder) view.getTag(R.id.list_container_view);
        if (currentThing != null && holder != null) {

            // This cast assumes every caller routes only product things here (types 17 and 18 in
            // HomeScreenBinder); any other Thing subclass throws ClassCastException.
            Product product = (Product) currentThing;

            // Image selection uses the view's layout-param size, so a wrap or match value (a
            // negative constant) is passed through as is.
            String bannerImageUrl = DiscoveryUtils.getAppropriateImage(currentThing.getImage(), holder.ecommerceBannerImgView.getLayoutParams().width, holder.ecommerceBannerImgView.getLayoutParams().height);
            /*
              Load the banner image using {@link loadImageCenterCrop}.
             */
            holder.ecommerceBannerImgView.loadImageCenterCrop(bannerImageUrl, ImageObjectUtils.getImageEncodingFormat(currentThing.getLogo()), R.drawable.adview_bg);

            /*
              Set Ecommerce feed description text.
             */
            holder.feedEcommerceDescription.setText(product.getDescription());

            /*
             * load provider logo
             */
            String providerLogo = DiscoveryUtils.getAppropriateImage(currentThing.getLogo(), holder.brandImg.getLayoutParams().width, holder.brandImg.getLayoutParams().height);
            // The encoding format is taken from the logo for both the banner and this image, not
            // from the image being loaded.
            holder.brandImg.loadImageCenterCrop(providerLogo, ImageObjectUtils.getImageEncodingFormat(currentThing.getLogo()), R.drawable.adview_bg);

            /*
             * Offers provides the price details of Product
             */

            Offer offer = product.getOffers();
            // Without an offer, price and status are cleared, so a recycled view does not keep the
            // text from its previous binding.
            if (offer != null ) {

                Resources resources = view.getContext().getResources();
                /*
                 * set price with format
                 */
                holder.feedEcommerceProductPrice.setText(String.format(resources.getString(R.string.product_price),offer.getCurrency(),offer.getPrice()));

                /*
                 * set product status like stocks available or out of stock etc
                 */
                String availability = offer.getAvailability();
                // An empty or null availability clears the previous status text on a reused view.
                if(availability != null && !availability.isEmpty()){
                    // Keeps only the text after the last slash; a value with no slash is used
                    // whole, because lastIndexOf returns -1 and the start becomes 0.
                    String status = availability.substring(availability.lastIndexOf("/") + 1);
                    holder.feedEcommerceProductStatus.setText(status);
                } else {
                    holder.feedEcommerceProductStatus.setText("");
                }
            } else {
                holder.feedEcommerceProductPrice.setText("");
                holder.feedEcommerceProductStatus.setText("");
            }

            /*
             * Meta provides meta date
             */
            Meta meta = product.getMeta();
            // The meta line is cleared and hidden first, so a reused view shows no older date.
            holder.feedEcommerceProductMeta.setText("");
            holder.feedEcommerceProductMeta.setVisibility(View.GONE);
            if(meta != null){
                Resources resources = view.getContext().getResources();

                // A null date from TimeUtils means no date can be shown, and the view stays
                // hidden.
                String date = TimeUtils.getProductMetaTime(meta.getMetaDate());
                if(date != null){
                    holder.feedEcommerceProductMeta.setVisibility(View.VISIBLE);
                    holder.feedEcommerceProductMeta.setText(String.format(resources.getString(R.string.product_meta_date), date));
                }
            }

            /*
             *  We will provide which provider provide the product is being selling
             */
            Provider provider = product.getProvider();
            if (provider != null) {
                // The URL is computed before the name check because it is only needed as the
                // fallback when the name is empty.
                String url = DiscoveryUtils.getAppropriateImage(product.getLogo(), holder.providerLogo.getLayoutParams().width, holder.providerLogo.getLayoutParams().height);

                String producedBy = provider.getName();

                /*
                 * viafrom text
                 */
                holder.viaFrom.setVisibility(View.VISIBLE);

                // A non-empty provider name wins over the logo, so the two are never shown
                // together.
                if (producedBy != null && !producedBy.isEmpty()) {
                    // display provider name
                    holder.providerLogo.setVisibility(View.GONE);
                    holder.providerName.setVisibility(View.VISIBLE);
                    holder.providerName.setText(producedBy);
                } else if (url != null && !url.isEmpty()) {
                    // display provider logo
                    holder.providerName.setVisibility(View.GONE);
                    holder.providerLogo.setVisibility(View.VISIBLE);
                    holder.providerLogo.loadImageFitCenter(url, ImageObjectUtils.getImageEncodingFormat(currentThing.getLogo()), R.drawable.xploree_logo);
                } else {
                    // no provider info
                    holder.providerName.setVisibility(View.GONE);
                    holder.providerLogo.setVisibility(View.GONE);
                    holder.viaFrom.setVisibility(View.GONE);
                }
            } else {
                // no provider info
                holder.providerName.setVisibility(View.GONE);
                // Every branch sets all three views explicitly, because recycled holders may still
                // carry visibility from an earlier card.
                holder.providerLogo.setVisibility(View.GONE);
                holder.viaFrom.setVisibility(View.GONE);
            }

            // Each bind adds a new subscription to the same itemView. throttleFirst lets through
            // only the first click in each 2-second window, so a double tap opens the CTA once.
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
                            // The observer disposes itself on error or completion, so after a
                            // failure clicks are no longer handled.
                            Timber.e(throwable, "EcommerceFeedBinder itemview click error");
                            dispose();
                        }

                        @Override
                        public void onComplete() {
                            dispose();
                        }
                    });

            // Setting a listener replaces the previous one, so rebinding a recycled view does not
            // stack share handlers.
            holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeScreenUtils.shareCard(v.getContext(), currentThing, position, isFromViewMoreFeed);
                }
            });
        }
    }
}
