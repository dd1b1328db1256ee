/*
 * Fills a product card's footer from a Product: the name, a formatted meta date, the price with
 * availability, a feature list and a discount. Each text view is cleared first, so a reused view
 * shows nothing for fields this product lacks. The spec line limit is set in a posted Runnable
 * after the name text is laid out, because its line count is known only then.
 */
package com.priroto.xploree.viewbinder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.priroto.discoveryengine.model.AdditionalProperty;
import com.priroto.discoveryengine.model.Meta;
import com.priroto.discoveryengine.model.Offer;
import com.priroto.discoveryengine.model.Product;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.TimeUtils;
import com.priroto.xploree.viewholder.EcommerceCardHolder;

import java.util.Arrays;
import java.util.List;

public class EcommerceCardFooterBinder {

    public static void bindData(Thing res, final View view){
        final EcommerceCardHolder holder = (EcommerceCardHolder) view.getTag(R.id.std_card_layout);
        Product product = (Product) res;
        String shortDescription = product.getName();
        // Clears every footer text so that values from a previously bound product cannot remain.
        holder.productSpecs.setText("");
        holder.productDeliveryCharge.setText("");
        holder.productCommunicate.setText("");
        holder.productAvailStatus.setText("");
        holder.productPrice.setText("");
        // The name is shown only when it is non-empty; otherwise its row is hidden.
        if(shortDescription != null && !shortDescription.isEmpty()) {
            holder.productCommunicate.setText(shortDescription);
            holder.productCommunicate.setVisibility(View.VISIBLE);
        }
        else
            holder.productCommunicate.setVisibility(View.GONE);
        Meta productMeta = product.getMeta();
        holder.productMeta.setText("");
        holder.productMeta.setVisibility(View.GONE);
        if(productMeta != null){
            Resources resources = view.getContext().getResources();
            // The date row is only made visible when a date parses; otherwise it stays hidden.
            String metaDate = productMeta.getMetaDate();
            // getProductMetaTime formats the raw date, and a null result keeps the meta row
            // hidden.
            String date = TimeUtils.getProductMetaTime(metaDate);
            if(date != null){
                holder.productMeta.setVisibility(View.VISIBLE);
                holder.productMeta.setText(String.format(resources.getString(R.string.product_meta_date), date));
            }
        }
        Offer productOffer = product.getOffers();
        if(productOffer != null){
            // Example: currency "INR" and price "499" display as "INR 499/-".
            holder.productPrice.setText(productOffer.getCurrency()+" "+productOffer.getPrice()+"/-");
            String availability = productOffer.getAvailability();
            if(availability != null && !availability.isEmpty()) {
                // Keeps only the text after the last slash, so "a/b/InStock" becomes "InStock";
                // with no slash, lastIndexOf gives -1 and the whole string is kept.
                String availStatus = availability.substring((availability.lastIndexOf("/") + 1), availability.length());
                holder.productAvailStatus.setText(availStatus);
            }
        }

        // Runs after layout: if the name wraps past one line, the specs are limited to one line
        // and ellipsized at the end; otherwise they get two lines.
        holder.productCommunicate.post(new Runnable() {
            @Override
            public void run() {
                if(holder.productCommunicate.getLineCount()>1){
                    holder.productSpecs.setMaxLines(1);
                    holder.productSpecs.setEllipsize(TextUtils.TruncateAt.END);
                }
                else{
                    holder.productSpecs.setMaxLines(2);
                }
            }
        });


        List<AdditionalProperty> productFeature = product.getAdditionalProperties();

        // Every property is checked against "Features" and "Discount" case-insensitively, and a
        // later property with the same name overwrites the earlier one's text.
        if(productFeature != null && !productFeature.isEmpty()){
            for (AdditionalProperty additionalProperty : productFeature) {
                if(additionalProperty.getName().equalsIgnoreCase("Features")){
                    String[] features = additionalProperty.getValue();
                    if(features != null && features.length > 0) {
                        // Arrays.toString gives bracketed, comma-separated text such as "[A, B]".
                        holder.productSpecs.setText(Arrays.toString(features));
                        holder.productSpecs.setVisibility(View.VISIBLE);
                    } else {
                        holder.productSpecs.setText("");
                    }
                }

                if(additionalProperty.getName().equalsIgnoreCase("Discount")) {
                    String discountString="";
                    String[] discountStrings = additionalProperty.getValue();
                    if(discountStrings != null && discountStrings.length > 0) {
                        discountString = Arrays.toString(discountStrings);
                        // Strips the brackets: a value ["15"] becomes "[15]", then "15", and is
                        // shown as "15% Off".
                        discountString = discountString.replaceAll("\\[|\\]", "");
                        holder.productDeliveryCharge.setText(discountString + "% Off");

                    } else {
                        holder.productDeliveryCharge.setText("");
                    }

                }
            }

        }
    }
}
