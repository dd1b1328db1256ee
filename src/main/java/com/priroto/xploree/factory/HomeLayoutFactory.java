/*
 * Inflates rows of the home feed: content rows keyed by card type and further rows keyed by values
 * from 1000 to 1004. getCardViewForType reuses the given view while the Integer stored under
 * R.id.container_list matches the requested type. Otherwise it inflates a new row through
 * getInflatedViewForType, asks HomeScreenUtils for its home view holder and stores it under
 * R.id.list_container_view. The type tag is written on every call, and all work must happen on the
 * main thread.
 */
package com.priroto.xploree.factory;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priroto.xploree.R;
import com.priroto.xploree.utils.HomeScreenUtils;

public class HomeLayoutFactory extends CardLayoutFactory {

    @Override
    public View getCardViewForType(Context context, int fwkType, View currentView, ViewGroup fragmentContainer) {
        // Any thread other than the main one gets an IllegalStateException before a view is read
        // or inflated.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("HomeLayoutFactory getCardViewForType is called from a thread other than main thread fwkType " + fwkType);
        }
        View mCardViewContainer = currentView;
        // A non-null view must already hold an Integer type tag, since it is unboxed to compare
        // with fwkType. Example: a recycled row tagged 23 and requested as 23 is returned
        // unchanged; requested as 1001, it is replaced by a fresh banner container row.
        if (mCardViewContainer == null || (Integer) mCardViewContainer.getTag(R.id.container_list) != fwkType) {
            mCardViewContainer = getInflatedViewForType(context, fwkType, fragmentContainer);

            // The holder is created once per inflated row; reused rows keep the holder set when
            // they were inflated.
            mCardViewContainer.setTag(R.id.list_container_view, HomeScreenUtils.getHomeViewHolder(fwkType, mCardViewContainer));
        }

        // Written on both paths, so a reused row simply stores the same type again.
        mCardViewContainer.setTag(R.id.container_list, fwkType);
        return mCardViewContainer;
    }

    @Override
    protected View getInflatedViewForType(Context context, int fwkType, ViewGroup fragmentContainer) {
        View mCardViewContainer;
        // Rows are inflated against the container for layout parameters only and returned
        // unattached.
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (fwkType) {
            case 2: {
                mCardViewContainer = inflater.inflate(R.layout.home_feed_cricket_item_layout, fragmentContainer, false);
                break;
            }
            case 5:
            case 10: {
                mCardViewContainer = inflater.inflate(R.layout.home_feed_food_establishment_item_layout, fragmentContainer, false);
                break;
            }
            case 16: {
                mCardViewContainer = inflater.inflate(R.layout.home_feed_dailymotion_video_item_layout, fragmentContainer, false);
                break;
            }
            // Types 17 and 18 share one layout, as do 5 and 10 above.
            case 17:
            case 18: {
                mCardViewContainer = inflater.inflate(R.layout.home_feed_ecommerce_item_layout, fragmentContainer, false);
                break;
            }
            case 19: {
                mCardViewContainer= inflater.inflate(R.layout.home_feed_mera_event_item_layout, fragmentContainer, false);
                break;
            }
            case 23: {
                mCardViewContainer= inflater.inflate(R.layout.home_feed_news_item_layout, fragmentContainer, false);
                break;
            }
            case 24: {
                mCardViewContainer= inflater.inflate(R.layout.home_feed_music_album_item_layout, fragmentContainer, false);
                break;
            }
            case 25: {
                mCardViewContainer= inflater.inflate(R.layout.home_feed_humour_item_layout, fragmentContainer, false);
                break;
            }
            case 26: {
                mCardViewContainer= inflater.inflate(R.layout.home_feed_screening_event_item_layout, fragmentContainer, false);
                break;
            }
            case 27: {
                mCardViewContainer= inflater.inflate(R.layout.home_feed_weather_item_layout, fragmentContainer, false);
                break;
            }
            case 32: {
                mCardViewContainer= inflater.inflate(R.layout.home_feed_ad_layout, fragmentContainer, false);
                break;
            }
            case 35: {
                mCardViewContainer= inflater.inflate(R.layout.st_home_ott_container_layout, fragmentContainer, false);
                break;
            }
            case 36: {
                mCardViewContainer= inflater.inflate(R.layout.st_home_game_container_layout, fragmentContainer, false);
                break;
            }
            // Values 1000 to 1004 pick the title, banner container, trending container, view-more
            // and footer banner layouts.
            case 1000: {
                mCardViewContainer= inflater.inflate(R.layout.home_list_item_title_layout, fragmentContainer, false);
                break;
            }
            case 1001: {
                mCardViewContainer= inflater.inflate(R.layout.home_banner_container_layout, fragmentContainer, false);
                break;
            }
            case 1002: {
                mCardViewContainer= inflater.inflate(R.layout.home_trending_container_layout, fragmentContainer, false);
                break;
            }
            case 1003: {
                mCardViewContainer= inflater.inflate(R.layout.home_view_more_layout, fragmentContainer, false);
                break;
            }
            case 1004: {
                mCardViewContainer= inflater.inflate(R.layout.home_footer_banner, fragmentContainer, false);
                break;
            }
            // Any other type, including 0, 1 and 11, falls back to the news item layout, the same
            // one type 23 uses.
            default: {
                mCardViewContainer = inflater.inflate(R.layout.home_feed_news_item_layout, fragmentContainer, false);
                break;
            }
        }
        return mCardViewContainer;
    }
}
