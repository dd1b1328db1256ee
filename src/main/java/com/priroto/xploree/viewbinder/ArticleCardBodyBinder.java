/*
 * Fills an article card body. If the Thing has a video, the PrestoCardLayout shows the video view
 * and nothing else is bound. Otherwise the video view is hidden, and the headline, an optional
 * sponsored label, an optional header logo and a center-cropped background image are filled from
 * the Article. recommendText and headerImage are null-checked because a card layout may not
 * include them.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.AdditionalProperty;
import com.priroto.discoveryengine.model.Article;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.CardUtils;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.view.PrestoCardLayout;
import com.priroto.xploree.viewholder.ArticleCardHolder;

import java.util.List;

class ArticleCardBodyBinder {

    public static void bindData(Thing model, View rootView) {
        // rootView must be a PrestoCardLayout whose ArticleCardHolder is tagged under
        // std_card_layout.
        PrestoCardLayout prestoCardLayout = (PrestoCardLayout) rootView;

        if (DiscoveryUtils.isVideoExists(model)) {
            prestoCardLayout.showVideoView(true);
        } else {
            prestoCardLayout.showVideoView(false);
            // The model must be an Article here, otherwise the cast throws ClassCastException.
            Article article = (Article) model;
            ArticleCardHolder holder = (ArticleCardHolder) rootView.getTag(R.id.std_card_layout);

            String name = model.getName();
            // A null name leaves whatever text the header view already held.
            if (name != null) {
                holder.headerText.setText(name);
            }

            if (holder.recommendText != null) {
                List<AdditionalProperty> aditionalProperties = model.getAdditionalProperties();
                // The label is shown only when the sponsored text is non-null and non-empty;
                // otherwise the view is removed from the layout.
                String sponsoredText = CardUtils.getSponsoredText(aditionalProperties);
                if (sponsoredText != null && !sponsoredText.isEmpty()) {
                    holder.recommendText.setVisibility(View.VISIBLE);
                    holder.recommendText.setText(sponsoredText);
                } else {
                    holder.recommendText.setVisibility(View.GONE);
                }
            }

            if (holder.headerImage != null) {
                String encodingFormat;
                // The logo URL is chosen for the header image's layout size and fitted without
                // cropping.
                String headerImgUrl = DiscoveryUtils.getAppropriateImage(model.getLogo(),
                        holder.headerImage.getLayoutParams().width, holder.headerImage.getLayoutParams().height);
                encodingFormat = ImageObjectUtils.getImageEncodingFormat(model.getLogo());
                holder.headerImage.loadImageFitCenter(headerImgUrl, encodingFormat, R.drawable.xploree_logo);
            }

            // The background is chosen from getImage at the background view's size and
            // center-cropped, while its encoding format is read from the logo object.
            String articleBgUrl = DiscoveryUtils.getAppropriateImage(model.getImage(),
                    holder.articleBackgroundImage.getLayoutParams().width, holder.articleBackgroundImage.getLayoutParams().height);
            String encodingFormat = ImageObjectUtils.getImageEncodingFormat(model.getLogo());
            holder.articleBackgroundImage.loadImageCenterCrop(articleBgUrl, encodingFormat, R.drawable.adview_bg);
        }

    }
}
