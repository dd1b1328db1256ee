/*
 * Caches the child views of an event card: a banner image, a CountdownView, name, timings and
 * venue texts, and brand and provider views. It also holds a share icon. All are found once in the
 * constructor by id, and binding code fills them afterwards through the public fields.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class FeedMeraEventHolder extends RecyclerView.ViewHolder {

    public UniversalImageView feedMeraEventBannerImagView,  brandImg;
    public TextView feedMeraEventNameView, feedMeraEventTimingsView, viaFrom,
            feedMeraEventVenueNameView, providerName;
    /**
     * A countdown widget from the cn.iwgang library; binding code drives it through its own start
     * and update methods.
     */
    public CountdownView timeLeftCountDownView;
    public XploreeFontTextView shareIcon;

    public FeedMeraEventHolder(View v) {
        super(v);
        feedMeraEventBannerImagView = (UniversalImageView) v.findViewById(R.id.feed_mera_event_banner_image);
        // The cast requires the layout to hold a CountdownView under this id; otherwise
        // construction throws ClassCastException.
        timeLeftCountDownView = (CountdownView) v.findViewById(R.id.feed_mera_event_time_left_countdown);
        feedMeraEventNameView = (TextView) v.findViewById(R.id.feed_mera_event_name);
        feedMeraEventTimingsView = (TextView) v.findViewById(R.id.feed_mera_event_timings);
        feedMeraEventVenueNameView = (TextView) v.findViewById(R.id.feed_mera_event_venue_name);
        brandImg = (UniversalImageView) v.findViewById(R.id.brand_img_view);
        viaFrom = (TextView) v.findViewById(R.id.via_through);
        providerName = (TextView) v.findViewById(R.id.provider_name);
        shareIcon = (XploreeFontTextView) v.findViewById(R.id.share_card);

    }
}
