/*
 * Caches the child views of a video card: a banner image, description, time and genre texts,
 * provider logo and name, brand image, "via" text and share icon. Every field is set once in the
 * constructor by id lookup, and a missing id leaves its field null.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class FeedDailyMotionCardHolder extends RecyclerView.ViewHolder {

    /**
     * The provider logo and brand image are separate views, so binding code can fill either one on
     * its own.
     */
    public UniversalImageView videoBannerImageView, providerLogo, brandImg;
    public TextView feedVideoDescription, feedVideoTime, providerName, viaFrom, feedVideoGenre;
    public XploreeFontTextView shareIcon;

    /**
     * Each cast must match the view class in the inflated layout, or construction throws
     * ClassCastException.
     */
    public FeedDailyMotionCardHolder(View view) {
        super(view);
        videoBannerImageView = (UniversalImageView) view.findViewById(R.id.video_banner_image);
        brandImg = (UniversalImageView) view.findViewById(R.id.brand_img_view);
        feedVideoDescription = (TextView) view.findViewById(R.id.feed_video_description_view);
        feedVideoTime = (TextView) view.findViewById(R.id.feed_video_time);
        feedVideoGenre = (TextView) view.findViewById(R.id.feed_video_genre);
        shareIcon= (XploreeFontTextView) view.findViewById(R.id.share_card);
        providerLogo = (UniversalImageView) view.findViewById(R.id.provider_logo);
        providerName = (TextView) view.findViewById(R.id.provider_name);
        viaFrom = (TextView) view.findViewById(R.id.via_through);

    }
}
