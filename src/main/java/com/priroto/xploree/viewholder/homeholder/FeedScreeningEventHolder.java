/*
 * Caches the child views of a film screening card: a banner image, title, runtime, genre and
 * language texts, and a rating icon and value. It also holds brand and provider views and a share
 * icon. All fields are assigned once in the constructor and read by binding code through public
 * access.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class FeedScreeningEventHolder extends RecyclerView.ViewHolder {

    public UniversalImageView feedScreeningEventBannerImagView, brandImg;
    public TextView feedScreeningEventTitleView, feedScreeningEventRuntime,
            feedScreeningEventLanguageTitle, feedScreeningEventLanguage, feedScreeningEventGenre,
            feedScreeningEventRatingValue, viaFrom, providerName;
    /**
     * The rating icon is an XploreeFontTextView, while the rating number is a plain TextView.
     */
    public XploreeFontTextView feedScreeningEventRateView, shareIcon;

    public FeedScreeningEventHolder(View v) {
        super(v);
        feedScreeningEventBannerImagView = (UniversalImageView) v.findViewById(R.id.feed_screening_event_banner_image);
        feedScreeningEventTitleView = (TextView) v.findViewById(R.id.feed_screening_event_title_view);
        feedScreeningEventRuntime = (TextView) v.findViewById(R.id.feed_screening_event_run_time);
        // The language label and its value are separate views, so binding code can show or hide
        // the label alone.
        feedScreeningEventLanguageTitle = (TextView) v.findViewById(R.id.feed_screening_event_language_title);
        feedScreeningEventLanguage = (TextView) v.findViewById(R.id.feed_screening_event_language);
        feedScreeningEventGenre = (TextView) v.findViewById(R.id.feed_screening_event_genre);
        // The cast here targets XploreeFontTextView, so the layout must hold that class under this
        // id or construction throws ClassCastException.
        feedScreeningEventRateView = (XploreeFontTextView) v.findViewById(R.id.feed_screening_event_rating_icon_view);
        feedScreeningEventRatingValue = (TextView) v.findViewById(R.id.feed_screening_event_rating_value);
        brandImg = (UniversalImageView) v.findViewById(R.id.brand_img_view);
        viaFrom = (TextView) v.findViewById(R.id.via_through);
        providerName = (TextView) v.findViewById(R.id.provider_name);
        shareIcon = (XploreeFontTextView) v.findViewById(R.id.share_card);

    }
}
