/*
 * Holds the views of an ad-orbit search mini card, found once so a binder can set them directly.
 * The superclass constructor calls this findViews. It first fills the shared recommendation text
 * and brand icon, then the card's image, tile image, title and description, the ad-orbit and
 * product layouts, and the product-only recommendation text and brand icon.
 */
package com.priroto.xploree.viewholder.searchholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

public class AdOrbitMiniCardHolder extends SearchMiniCardHolder {
    public AdOrbitMiniCardHolder(View convertview) {
        super(convertview);
    }
    /**
     * These fields have no initializers, and that matters. findViews fills them during the
     * superclass constructor, before this class's field initializers would run, so an initializer
     * would overwrite the looked-up view.
     */
    public LinearLayout adOrbitView;
    public UniversalImageView miniCardImageView;
    public TextView titleView;
    public TextView descriptionView;
    public UniversalImageView miniCardTileImageView;
    public LinearLayout productView;
    public TextView recommendTextForProduct;
    public UniversalImageView affiliateIconForProduct;

    @Override
    protected void findViews(View convertView) {
        super.findViews(convertView);
        miniCardImageView = convertView.findViewById(R.id.minicard_img_view);
        miniCardTileImageView= convertView.findViewById(R.id.minicard_img_view_tile);
        adOrbitView=convertView.findViewById(R.id.adorbit_layout);
        productView=convertView.findViewById(R.id.adorbit_product_layout);
        titleView = convertView.findViewById(R.id.minicard_title_view);
        descriptionView = convertView.findViewById(R.id.minicard_description_view);
        recommendTextForProduct = convertView.findViewById(R.id.recommendation_text_view_product);
        affiliateIconForProduct = convertView.findViewById(R.id.brand_img_view_product);
    }
}
