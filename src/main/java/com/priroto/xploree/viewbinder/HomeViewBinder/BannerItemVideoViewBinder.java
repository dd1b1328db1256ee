/*
 * Inflates a video-style banner page and fills it. The brand logo goes into the affiliate view,
 * sized to that view's layout params, and the description text is set when present. The main image
 * is sized to the root's layout params. A tap on the whole item sends the thing through the CTA
 * helper with an action derived from the category, while the share icon passes the thing and
 * position to the share helper. The inflated view is returned without being attached.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.view.XploreeFontTextView;

public class BannerItemVideoViewBinder {

    public static View inflateAndBindData(ViewGroup parent, final Thing model, final int position,
                                          final String category) {

        final Context context = parent.getContext();

        final View.OnClickListener clickListener;

        LayoutInflater inflater = LayoutInflater.from(context);

        View bannerItem = inflater.inflate(R.layout.banner_video_item_layout, parent, false);

        UniversalImageView bannerImageView = bannerItem.findViewById(R.id.banner_image_view);

        TextView videoDescriptionText = bannerItem.findViewById(R.id.video_description);

        XploreeFontTextView videoShareIcon = bannerItem.findViewById(R.id.video_share);

        UniversalImageView brandView = bannerItem.findViewById(R.id.video_affiliate);

        // The encoding format is taken from the thing's logo, and this format is applied when
        // loading the logo.
        String imageFormat = ImageObjectUtils.getImageEncodingFormat(model.getLogo());

        // The first width and height come from the brand view's own layout params; the same
        // variables are reassigned from the root item further down before the main image is
        // chosen.
        int desiredWidth = brandView.getLayoutParams().width;
        int desiredHeight = brandView.getLayoutParams().height;

        String brandImage = DiscoveryUtils.getAppropriateImage(model.getLogo(), desiredWidth, desiredHeight);

        brandView.loadImage(brandImage, imageFormat, R.drawable.menu_placeholder);

        final String description = model.getDescription();

        // When the description is null, the text view keeps whatever text the layout inflated it
        // with.
        if (description != null) {
            videoDescriptionText.setText(description);
        }

        // Reuses desiredWidth and desiredHeight for the banner root, so the main image is picked
        // for the page size rather than the logo size.
        desiredWidth = bannerItem.getLayoutParams().width;
        desiredHeight = bannerItem.getLayoutParams().height;

        String imageUri = DiscoveryUtils.getAppropriateImage(model.getImage(), desiredWidth, desiredHeight);

        bannerImageView.loadImageCenterCrop(imageUri, ImageObjectUtils.getImageEncodingFormat(model.getLogo()),
                R.drawable.adview_bg);

        bannerImageView.setContentDescription(model.getName());

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String gaAction = HomeScreenUtils.getGAAction(category);

                HomeScreenUtils.generateCTA(v.getContext(), gaAction, model, position, false);
            }
        };

        bannerItem.setOnClickListener(clickListener);

        // The share icon consumes its own clicks, so a tap on it shares the card without also
        // firing the item's CTA listener.
        videoShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreenUtils.shareCard(v.getContext(), model, position, false);
            }
        });

        return bannerItem;
    }
}
