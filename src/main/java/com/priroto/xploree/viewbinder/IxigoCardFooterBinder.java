/*
 * Fills a taxi offer card's footer from a TaxiService: the seller's name and logo, delivery lead
 * time, service category, fares, current address and service logo. Nothing is bound unless the
 * service has an offer. Each nested part (seller, lead time, price specification, eligible
 * quantity) is written only when present, so an absent part leaves that view's earlier text.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.api.glide.ImageLoadingHelper;
import com.priroto.discoveryengine.model.DeliveryLeadTime;
import com.priroto.discoveryengine.model.Offer;
import com.priroto.discoveryengine.model.PriceSpecification;
import com.priroto.discoveryengine.model.QuantitativeValue;
import com.priroto.discoveryengine.model.Seller;
import com.priroto.discoveryengine.model.TaxiService;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.listener.KptLocationObserver;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.IxigoCardHolder;

import org.apache.commons.text.WordUtils;

public class IxigoCardFooterBinder {

    public static void bindData(Thing thing, View cardView) {

        IxigoCardHolder holder = (IxigoCardHolder) cardView.getTag(R.id.std_card_layout);
        // The thing must be a TaxiService, or this cast throws.
        TaxiService taxiService = (TaxiService) thing;

        Offer offer = taxiService.getOffers();


        // The dimension is already in pixels and is rounded; for example 39.6 gives 40.
        int logoSize = (int) (cardView.getResources().getDimension(R.dimen.ixigo_logo_size) + 0.5f);

            if (offer != null) {
                Seller seller = offer.getSeller();
                if (seller != null) {
                    holder.cabBrandName.setText(seller.getName());
                    // The seller logo is drawn as a compound drawable on the brand name text view,
                    // at logoSize pixels. Its URL is chosen for that text view's layout size.
                    ImageLoadingHelper.setCompoundDrawableForView(cardView.getContext(), holder.cabBrandName, DiscoveryUtils.getAppropriateImage(seller.getLogo(),
                            holder.cabBrandName.getLayoutParams().width,
                            holder.cabBrandName.getLayoutParams().height), logoSize);
                }

                if (offer.getDeliveryLeadTime() != null) {
                    DeliveryLeadTime deliveryLeadTime = offer.getDeliveryLeadTime();
                    // A value of 5 with unit text "min" shows as "5 min".
                    holder.timeToLocation.setText(String.format("%s %s", deliveryLeadTime.getValue(), deliveryLeadTime.getUnitText()));
                }

                // capitalizeFully lowercases each word before capitalizing its first letter, so
                // "MINI CAB" becomes "Mini Cab".
                holder.locationName.setText(WordUtils.capitalizeFully(taxiService.getServiceCategory()));

                PriceSpecification priceSpecification = offer.getPriceSpecification();
                if (priceSpecification != null) {
                    // intValue drops any fraction of the minimum price, so 49.9 shows as "Rs 49".
                    holder.initialFareForKM.setText(String.format("Rs %s", Long.toString(priceSpecification.getMinPrice().intValue())));
                    QuantitativeValue eligibleQtyAndRate = priceSpecification.getEligibleQuantity();
                    if (eligibleQtyAndRate != null) {
                        // Both strings reuse the eligible quantity's unit. A value of 4 in km
                        // gives "Min 4 km", and a price of 12 gives "Rs 12/km".
                        holder.initialDistanceRateCard.setText(String.format("Min %s %s", eligibleQtyAndRate.getValue(), eligibleQtyAndRate.getUnitText()));
                        holder.rateCard.setText(String.format("Rs %s/%s", priceSpecification.getPrice(), eligibleQtyAndRate.getUnitText()));
                    }
                }

                //fetch Current location
                holder.currentLocation.setText(KptLocationObserver.getInstance().getAddress());

                // The service logo is loaded fit-center with adview_bg as the placeholder, and its
                // encoding format is read from the thing's logo.
                holder.brandLogo.loadImageFitCenter(DiscoveryUtils.getAppropriateImage(taxiService.getLogo(),
                        holder.brandLogo.getLayoutParams().width,
                        holder.brandLogo.getLayoutParams().height), ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), R.drawable.adview_bg);

            }

        }


}
