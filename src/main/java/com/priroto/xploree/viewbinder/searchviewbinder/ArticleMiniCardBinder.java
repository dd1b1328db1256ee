/*
 * Binds an article search mini card. The title goes into the description view, then the image is
 * center-cropped, the affiliate icon is loaded, and one attribution form is chosen. With a
 * provider, three mutually exclusive states set the visibility of viaFrom, recommendText and
 * providerLogo. A non-empty provider name takes precedence over a non-empty logo URL, which takes
 * precedence over recommend text from the additional properties. Without a provider, only the
 * recommend text is rewritten.
 */
package com.priroto.xploree.viewbinder.searchviewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Article;
import com.priroto.discoveryengine.model.Provider;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.MiniCardUtils;
import com.priroto.xploree.viewholder.searchholder.ArticleMiniCardHolder;

public class ArticleMiniCardBinder {
    public static void bindData(Thing thing, View view) {
        if (view != null) {
            // A null thing casts to null and is caught by the check below. A thing of another type
            // throws ClassCastException here.
            Article article = (Article) thing;
            ArticleMiniCardHolder holder = (ArticleMiniCardHolder) view.getTag(R.id.minicard_card_view);
            if (holder != null && article != null) {
                // The article title, not its description, fills descriptionView.
                String desc = article.getTitle();
                if (desc != null) {
                    if (holder.descriptionView != null) {
                        holder.descriptionView.setText(desc);
                    }
                }

                if (holder.miniCardImageView != null) {

                    holder.miniCardImageView.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage(article.getImage(),
                            holder.miniCardImageView.getLayoutParams().width,
                            holder.miniCardImageView.getLayoutParams().height),
                            ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),
                            R.drawable.xploree_logo);
                }

                if (holder.affiliateIcon != null) {
                    holder.affiliateIcon.loadImageFitCenter(DiscoveryUtils.getAppropriateImage(article.getLogo(),
                            holder.affiliateIcon.getLayoutParams().width,
                            holder.affiliateIcon.getLayoutParams().height),
                            ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),
                            R.drawable.xploree_logo);
                }

                Provider provider = thing.getProvider();
                if (provider != null) {

                    // The URL is sized to providerLogo's layout params and is only used by the
                    // second branch below.
                    String logoUrl = DiscoveryUtils.getAppropriateImage(thing.getLogo(),
                            holder.providerLogo.getLayoutParams().width,
                            holder.providerLogo.getLayoutParams().height);
                    String recommendText = provider.getName();

                    //show recommended text if exists
                    if (recommendText != null && !recommendText.isEmpty()) {
                        holder.viaFrom.setVisibility(View.VISIBLE);
                        holder.recommendText.setVisibility(View.VISIBLE);
                        holder.providerLogo.setVisibility(View.GONE);
                        holder.recommendText.setText(recommendText);

                        //show provider image if exist
                    } else if (logoUrl != null && !logoUrl.isEmpty()) {
                        holder.viaFrom.setVisibility(View.GONE);
                        holder.recommendText.setVisibility(View.GONE);
                        holder.providerLogo.setVisibility(View.VISIBLE);

                        holder.providerLogo.loadImageFitCenter(logoUrl,
                                ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),
                                R.drawable.xploree_logo);

                        //if both image and name are not available then show affiliate string
                    } else {
                        // In this fallback, the recommend text view is shown with text from the
                        // additional properties, and the via label and logo are hidden.
                        holder.recommendText.setVisibility(View.VISIBLE);
                        holder.providerLogo.setVisibility(View.GONE);
                        holder.viaFrom.setVisibility(View.GONE);

                        MiniCardUtils.UpdateRecommendedText(holder.recommendText, thing.getAdditionalProperties(),
                                R.string.recommend_text_article1);
                    }
                } else {
                    // In this case, the visibility of viaFrom, recommendText and providerLogo is
                    // not touched, so it stays as the last binding left it.
                    if (holder.recommendText != null) {
                        MiniCardUtils.UpdateRecommendedText(holder.recommendText, thing.getAdditionalProperties(),
                                R.string.recommend_text_article1);
                    }
                }
            }
        }
    }
}
