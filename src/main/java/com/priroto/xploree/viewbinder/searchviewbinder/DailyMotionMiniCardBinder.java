/*
 * Binds a video search mini card into the product mini card holder, with the Thing cast to
 * VideoObject. It sets description, a title taken from the author's name or else the alternate
 * name, an affiliate icon, recommend text and a center-cropped image. Last, it shows a play icon
 * over the image, styled with an icon font loaded from the app's assets.
 */
package com.priroto.xploree.viewbinder.searchviewbinder;

import android.graphics.Typeface;
import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.discoveryengine.model.VideoObject;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.MiniCardUtils;
import com.priroto.xploree.viewholder.searchholder.ProductMiniCardHolder;

public class DailyMotionMiniCardBinder {

    /**
     * Path relative to the app's assets folder, opened through the context's AssetManager.
     */
    private static final String FONT_FILE = "fonts/xploree_play.ttf";


    public static void bindData(Thing thing, View view) {
        if (view != null) {
            ProductMiniCardHolder holder = (ProductMiniCardHolder) view.getTag(R.id.minicard_card_view);
            // A null thing casts to null and is rejected by the check below. A thing of another
            // type throws ClassCastException here.
            VideoObject videoObject = (VideoObject) thing;


            if (holder != null && videoObject != null) {
                String desc = videoObject.getDescription();
                if (desc != null) {
                    if (holder.descriptionView != null) {
                        holder.descriptionView.setText(desc);
                    }
                }

                // The author's name is preferred whenever an author object exists. If that
                // author's name is null, the alternate name is not tried and titleView keeps its
                // old text.
                String title = null;
                if (videoObject.getAuthor() != null) {
                    title = videoObject.getAuthor().getName();
                } else {
                    title = videoObject.getAlternateName();
                }

                if (title != null) {
                    if (holder.titleView != null) {
                        holder.titleView.setText(title);
                    }
                }

                if (holder.affiliateIcon != null) {
                    holder.affiliateIcon.loadImageFitCenter(DiscoveryUtils.getAppropriateImage(videoObject.getLogo(),
                            holder.affiliateIcon.getLayoutParams().width,
                            holder.affiliateIcon.getLayoutParams().height),
                            ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),
                            R.drawable.xploree_logo);
                }

                if (holder.recommendText != null) {
                    MiniCardUtils.UpdateRecommendedText(holder.recommendText, thing.getAdditionalProperties(),
                            R.string.recommend_text_video_object);
                }

                if (holder.miniCardImageView != null) {
                    holder.miniCardImageView.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage(videoObject.getImage(),
                            holder.miniCardImageView.getLayoutParams().width,
                            holder.miniCardImageView.getLayoutParams().height),
                            ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),
                            R.drawable.xploree_logo);
                }


                if (holder.playIconView != null) {
                    holder.playIconView.setVisibility(View.VISIBLE);
                    // bringToFront raises the icon above its siblings so the image loaded just
                    // before does not cover it.
                    holder.playIconView.bringToFront();
                    // The typeface is created from the asset on every bind and applied to the play
                    // icon.
                    Typeface iconfont = Typeface.createFromAsset(view.getContext().getAssets(), FONT_FILE);
                    holder.playIconView.setTypeface(iconfont);
                }
            }
        }
    }

}
