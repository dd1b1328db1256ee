/*
 * Caches the child views of a weather card: an image, title, description and sponsor texts, a
 * brand image and a share icon. Each field is assigned once at construction by id lookup.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class FeedWeatherHolder extends RecyclerView.ViewHolder {

    public UniversalImageView feedWeatherImagView, brandImg;
    /**
     * Unlike most feed holders in this package, this one keeps no provider name or "via" views.
     */
    public TextView feedWeatherTitleView, feedWeatherDescriptionView, feedWeatherSponserView;
    public XploreeFontTextView shareIcon;

    public FeedWeatherHolder(View v) {
        super(v);
        feedWeatherImagView = v.findViewById(R.id.feed_weather_img_view);
        feedWeatherTitleView = v.findViewById(R.id.feed_weather_title_view);
        feedWeatherDescriptionView = v.findViewById(R.id.feed_weather_description_view);
        brandImg = (UniversalImageView) v.findViewById(R.id.brand_img_view);
        feedWeatherSponserView = (TextView) v.findViewById(R.id.feed_weather_sponser_text_view);
        shareIcon = (XploreeFontTextView) v.findViewById(R.id.share_card);

    }
}
