/*
 * Fills a product mini card from a search result. bindData reads the ProductMiniCardHolder stored
 * in the card view's tag under R.id.minicard_card_view and casts the data to Product. It then
 * writes the name and alternate name, lets a Features property rewrite the title, hands the
 * additional properties to MiniCardUtils for the recommend line, and loads the logo and product
 * image. Nothing is bound unless the view is non-null, the holder tag is present and the data is
 * non-null.
 */
package com.priroto.xploree.viewbinder.searchviewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.AdditionalProperty;
import com.priroto.discoveryengine.model.Offer;
import com.priroto.discoveryengine.model.Product;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.MiniCardUtils;
import com.priroto.xploree.viewholder.searchholder.ProductMiniCardHolder;

import java.util.Arrays;
import java.util.List;

/**
 * Product Mini Card Binder
 */

public class ProductMiniCardBinder {

    /**
     * Matched with equalsIgnoreCase, so a property named "features" or "FEATURES" also selects the
     * feature branch.
     */
    private static final String FEATURE = "Features";

    /**
     * Steps run in a fixed order and later ones overwrite earlier ones: the title first gets the
     * alternate name and may then be replaced inside the Features loop. A Thing that is not a
     * Product makes the cast throw ClassCastException.
     */
    public static void bindData(Thing searchData, View minicardView) {
        if(minicardView!=null){
            ProductMiniCardHolder productMiniCardHolder= (ProductMiniCardHolder) minicardView.getTag(R.id.minicard_card_view);
            Product product= (Product) searchData;
            if(productMiniCardHolder!= null && product!=null){
                String name= product.getName();
                if(name!=null){
                    if(productMiniCardHolder.descriptionView!=null){
                        productMiniCardHolder.descriptionView.setText( name);
                    }
                }

                String alternateName= product.getAlternateName();
                if(alternateName!=null){
                    if(productMiniCardHolder.titleView!=null){
                        productMiniCardHolder.titleView.setText(alternateName);
                    }
                }

                // Every property named Features is processed and each one overwrites the title, so
                // the last in the list wins. With no such property the title keeps the alternate
                // name.
                List<AdditionalProperty>additionalProperties=product.getAdditionalProperties();
                if(additionalProperties!=null && !additionalProperties.isEmpty()){
                    for(AdditionalProperty additionalProperty:additionalProperties){
                        if(additionalProperty.getName().equalsIgnoreCase(FEATURE)){
                            String []features=additionalProperty.getValue();
                            if(features!=null && features.length>0){
                                // Arrays.toString gives bracketed, comma-separated text, e.g.
                                // {"4GB RAM","64GB"} shows as "[4GB RAM, 64GB]".
                                productMiniCardHolder.titleView.setText(Arrays.toString(features));
                            }else{
                                // Reached only when a Features property exists but has no values.
                                // The price then reads currency, a space, the price and "/-", e.g.
                                // "INR 499/-".
                                Offer offer=product.getOffers();
                                if(offer!=null){
                                    productMiniCardHolder.titleView.setText(offer.getCurrency()+" "+offer.getPrice()+"/-");
                                }
                            }
                        }
                    }
                }
                if(productMiniCardHolder.affiliateIcon!=null){
                    // Passes the icon's layout-param width and height to getAppropriateImage along
                    // with the logo. These are pixel sizes or the negative
                    // MATCH_PARENT/WRAP_CONTENT constants, depending on the layout.
                    productMiniCardHolder.affiliateIcon.loadImageFitCenter(DiscoveryUtils.
                                    getAppropriateImage(product.getLogo(),productMiniCardHolder.affiliateIcon.getLayoutParams().width,
                                            productMiniCardHolder.affiliateIcon.getLayoutParams().height),
                            ImageObjectUtils.getImageEncodingFormat(searchData.getLogo()),R.drawable.xploree_logo);
                }
                if(productMiniCardHolder.recommendText!=null){
                    MiniCardUtils.UpdateRecommendedText(productMiniCardHolder.recommendText,searchData.getAdditionalProperties(),
                            R.string.recommend_text_product2);
                }
                if(productMiniCardHolder.miniCardImageView!=null){
                    productMiniCardHolder.miniCardImageView.loadImageFitCenter
                            (DiscoveryUtils.getAppropriateImage(product.getImage(), productMiniCardHolder.miniCardImageView.getLayoutParams().width,
                                    productMiniCardHolder.miniCardImageView.getLayoutParams().height),
                                    ImageObjectUtils.getImageEncodingFormat(searchData.getLogo()),R.drawable.xploree_logo);
                }
            }
        }



    }
}
