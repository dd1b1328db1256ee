/*
 * Holds the views of an e-commerce product card: affiliate logo, body image, and specs, price and
 * meta lines. It also holds communicate, availability and delivery-charge lines, and a card option
 * icon with its label. findViews binds them by id after the base class's lookup.
 */
package com.priroto.xploree.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

/**
 * Ecommerce Card Holder
 */

public class EcommerceCardHolder extends PrestoCardHolder {

    /**
     * Bound to affliate_logo_ecommerce, a separate id from the affliate_logo that
     * AdOrbitCardHolder.productLogo uses.
     */
    public UniversalImageView mAffiliateLogo;
    public UniversalImageView mBodyImage;

    public TextView productSpecs;
    public TextView productPrice;
    public TextView productMeta;

    public TextView productCommunicate;
    public TextView productAvailStatus;
    public TextView productDeliveryCharge;

    public XploreeFontTextView cardOptionIcon;
    public TextView cardOptionText;


    public EcommerceCardHolder(View itemView) {
        super(itemView);
    }



    /**
     * Each field stays null when its id is missing from the inflated layout; a view of the wrong
     * class makes the cast throw.
     */
    @Override
    protected void findViews(View view) {
        super.findViews(view);


        mAffiliateLogo = (UniversalImageView) view.findViewById(R.id.affliate_logo_ecommerce);
        mBodyImage = (UniversalImageView) view.findViewById(R.id.body_image);

        productSpecs = (TextView) view.findViewById(R.id.product_specs);
        productPrice = (TextView) view.findViewById(R.id.product_price);
        productMeta = (TextView) view.findViewById(R.id.product_meta);

        productCommunicate = (TextView) view.findViewById(R.id.product_communicate);
        productAvailStatus = (TextView) view.findViewById(R.id.product_available_status);
        productDeliveryCharge = (TextView) view.findViewById(R.id.product_delivery_charges);


        cardOptionIcon = (XploreeFontTextView) view.findViewById(R.id.card_option_icon);
        cardOptionText = (TextView) view.findViewById(R.id.card_option_text);

    }
}
