/*
 * Loads the affiliate logo into a product card's header, sized to the logo view's layout. It loads
 * only when that view exists and a non-empty URL is found; otherwise the view keeps its previous
 * image.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.EcommerceCardHolder;

public class EcommerceCardHeaderBinder {

    public static void bindData(Thing res, View view){
        EcommerceCardHolder holder = (EcommerceCardHolder) view.getTag(R.id.std_card_layout);
        if(holder.mAffiliateLogo != null) {
            String imageUrl = DiscoveryUtils.getAppropriateImage(res.getLogo(), holder.mAffiliateLogo.getLayoutParams().width, holder.mAffiliateLogo.getLayoutParams().height);
            if (imageUrl != null && !imageUrl.equals(""))
                holder.mAffiliateLogo.loadImageFitCenter(imageUrl, ImageObjectUtils.getImageEncodingFormat(res.getLogo()), R.drawable.xploree_logo);
        }
    }
}
