/*
 * Caches the child views of an article card so binding code can fill them without repeated
 * lookups. These are the banner and brand images, description, time, provider and "via" texts, and
 * a share icon.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class FeedArticleHolder extends RecyclerView.ViewHolder {

    /**
     * Never assigned in the constructor, so it stays null unless a caller sets it.
     */
    public RelativeLayout shareLayout;
    public UniversalImageView imageView, brandImg;
    public TextView feedNewsDiscription, feedNewsTime,viaFrom, providerName;
    public XploreeFontTextView shareIcon;

    /**
     * Each lookup casts to the field's type; a view of another class under that id throws
     * ClassCastException, and a missing id leaves the field null.
     */
    public FeedArticleHolder(View view) {
        super(view);
        imageView = (UniversalImageView) view.findViewById(R.id.banner_image);
        brandImg = (UniversalImageView) view.findViewById(R.id.brand_img_view);
        feedNewsDiscription = (TextView) view.findViewById(R.id.feed_news_description_view);
        feedNewsTime = (TextView) view.findViewById(R.id.feed_news_time_date);
        shareIcon= (XploreeFontTextView) view.findViewById(R.id.share_card);
        providerName = (TextView) view.findViewById(R.id.provider_name);
        viaFrom = (TextView) view.findViewById(R.id.via_through);
    }
}
