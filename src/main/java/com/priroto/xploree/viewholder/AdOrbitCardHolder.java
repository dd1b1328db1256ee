/*
 * Holds the views of an AdOrbit card: a body image, a product logo, product text, specs, price and
 * communicate lines, and a card option icon with its label. findViews resolves them by id after
 * the base class has resolved its own.
 */
package com.priroto.xploree.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

/**
 * AdOrbit Card Holder
 */

public class AdOrbitCardHolder extends PrestoCardHolder {

    public UniversalImageView bodyImage;

    public UniversalImageView productLogo;

    public TextView productText;
    public TextView productSpecs;
    public TextView productPrice;

    public TextView productCommunicate;
    public XploreeFontTextView cardOptionIcon;
    public TextView cardOptionText;

    public AdOrbitCardHolder(View view) {
        super(view);
    }

    /**
     * A missing id leaves its field null, and a view of a different class makes the cast throw
     * ClassCastException.
     */
    @Override
    protected void findViews(View view) {
        super.findViews(view);

        bodyImage = (UniversalImageView) view.findViewById(R.id.body_image);
        productLogo = (UniversalImageView) view.findViewById(R.id.affliate_logo);
        productText = (TextView) view.findViewById(R.id.product_text);
        productSpecs = (TextView) view.findViewById(R.id.product_specs);
        productPrice = (TextView) view.findViewById(R.id.product_price);
        productCommunicate = (TextView) view.findViewById(R.id.product_communicate);
        cardOptionIcon = (XploreeFontTextView) view.findViewById(R.id.card_option_icon);
        cardOptionText = (TextView) view.findViewById(R.id.card_option_text);
    }
}
