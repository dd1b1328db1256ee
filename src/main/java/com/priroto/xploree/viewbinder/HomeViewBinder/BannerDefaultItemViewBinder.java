/*
 * Inflates one banner page from the banner item layout and loads the thing's image into it, sized
 * from the root's layout params and center-cropped over a placeholder drawable. A click listener
 * derives an action from the category and hands the thing and its position to the CTA helper. The
 * view is returned without being attached to the parent.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priroto.api.view.UniversalImageView;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.utils.ImageObjectUtils;

public class BannerDefaultItemViewBinder {

    public static View inflateAndBindData(ViewGroup parent, final Thing model, final int position,
                                          final String category) {

        final Context context = parent.getContext();

        final View.OnClickListener clickListener;

        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with attachToRoot false gives the view the parent's layout params without
        // adding it, so getLayoutParams below is non-null and the caller adds the view itself.
        View bannerItem = inflater.inflate(R.layout.banner_item_layout, parent, false);

        UniversalImageView bannerImageView = bannerItem.findViewById(R.id.banner_image_view);

        // These are layout-param values, so they can be the negative constants MATCH_PARENT or
        // WRAP_CONTENT rather than pixel sizes; the helper receives them as given.
        int desiredWidth = bannerItem.getLayoutParams().width;
        int desiredHeight = bannerItem.getLayoutParams().height;

        String imageUri = DiscoveryUtils.getAppropriateImage(model.getImage(), desiredWidth, desiredHeight);

        String imageFormat = ImageObjectUtils.getImageEncodingFormat(model.getImage());

        bannerImageView.loadImageCenterCrop(imageUri, imageFormat, R.drawable.adview_bg);

        bannerImageView.setContentDescription(model.getName());

        // Category and position are captured as final values at bind time, so the listener always
        // reports the position this view was inflated for.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String gaAction = HomeScreenUtils.getGAAction(category);

                HomeScreenUtils.generateCTA(v.getContext(), gaAction, model, position, false);
            }
        };

        bannerItem.setOnClickListener(clickListener);

        return bannerItem;
    }
}
