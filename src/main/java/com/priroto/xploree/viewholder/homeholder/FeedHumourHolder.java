/*
 * Caches the child views of a humour card: a banner image, title and description texts, and brand
 * and provider views. It also holds a share icon. Each field is looked up once in the constructor
 * and exposed publicly.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class FeedHumourHolder extends RecyclerView.ViewHolder{

    public UniversalImageView feedHumourBannerImgView, brandImg;
    public TextView feedHumourTitleView, feedHumourDescriptionView,viaFrom, providerName;
    public XploreeFontTextView shareIcon;

    public FeedHumourHolder(View v) {
        super(v);
        // These first three rely on inferred generic types, while the rest are cast explicitly;
        // both forms fail the same way on a type mismatch.
        feedHumourBannerImgView = v.findViewById(R.id.feed_humor_banner_image);
        feedHumourTitleView = v.findViewById(R.id.feed_humor_title_view);
        feedHumourDescriptionView = v.findViewById(R.id.feed_humor_description_view);
        brandImg = (UniversalImageView) v.findViewById(R.id.brand_img_view);
        viaFrom = (TextView) v.findViewById(R.id.via_through);
        providerName = (TextView) v.findViewById(R.id.provider_name);
        shareIcon = (XploreeFontTextView) v.findViewById(R.id.share_card);
    }
}
