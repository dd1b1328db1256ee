/*
 * Caches the child views of a product card: a banner image, description, price, meta and
 * availability texts, and brand and provider views. It also holds a share icon. All fields are
 * assigned once in the constructor and read by binding code through public access.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class FeedEcommerceCardHolder extends RecyclerView.ViewHolder {

    public UniversalImageView ecommerceBannerImgView, brandImg, providerLogo;
    /**
     * Price, meta and availability status are separate TextViews, so each can be set or hidden on
     * its own.
     */
    public TextView feedEcommerceDescription, feedEcommerceProductPrice, viaFrom,
            feedEcommerceProductMeta, feedEcommerceProductStatus, providerName;
    public XploreeFontTextView shareIcon;

    /**
     * The lookup order has no effect; each field depends only on its own id, and a missing id
     * yields null.
     */
    public FeedEcommerceCardHolder(View v) {
        super(v);
        ecommerceBannerImgView = (UniversalImageView) v.findViewById(R.id.feed_ecommerce_banner_image);
        feedEcommerceDescription = (TextView) v.findViewById(R.id.feed_ecommerce_description_view);
        feedEcommerceProductPrice = (TextView) v.findViewById(R.id.feed_ecommerce_product_price);
        feedEcommerceProductMeta = (TextView) v.findViewById(R.id.feed_ecommerce_product_meta);
        feedEcommerceProductStatus = (TextView) v.findViewById(R.id.feed_ecommerce_product_available_status);
        brandImg = (UniversalImageView) v.findViewById(R.id.brand_img_view);
        viaFrom = (TextView) v.findViewById(R.id.via_through);
        providerLogo = (UniversalImageView) v.findViewById(R.id.provider_logo);
        providerName = (TextView) v.findViewById(R.id.provider_name);
        shareIcon = (XploreeFontTextView) v.findViewById(R.id.share_card);

    }
}
