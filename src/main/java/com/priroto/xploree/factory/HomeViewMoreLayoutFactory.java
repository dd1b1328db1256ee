/*
 * Inflates rows for the home "view more" list with the same reuse scheme as the home feed factory,
 * but builds holders with HomeScreenUtils.getHomeViewMoreViewHolder. The requested type is
 * compared with the Integer under R.id.container_list. A match returns the given view with its
 * stored holder; a mismatch or null view inflates a fresh row and stores its holder under
 * R.id.list_container_view. Both home factories use these two tag keys, so a row built by either
 * passes the other's reuse check when the types match. Main thread only.
 */
package com.priroto.xploree.factory;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priroto.xploree.R;
import com.priroto.xploree.utils.HomeScreenUtils;

public class HomeViewMoreLayoutFactory extends CardLayoutFactory {

    @Override
    public View getCardViewForType(Context context, int fwkType, View currentView, ViewGroup fragmentContainer) {
        // Any other thread gets an IllegalStateException before views are touched.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("HomeViewMoreLayoutFactory getCardViewForType is called from a thread other than main thread fwkType " + fwkType);
        }
        View mCardViewContainer = currentView;
        // Needs an Integer type tag on any non-null view, since it is unboxed for the comparison.
        // Example: a row tagged 30 and asked for 31 is replaced even though both types inflate the
        // same ad layout, because the check compares types, not layouts.
        if (mCardViewContainer == null || (Integer) mCardViewContainer.getTag(R.id.container_list) != fwkType) {
            mCardViewContainer = getInflatedViewForType(context, fwkType, fragmentContainer);

            // Only new rows get a holder; a reused row keeps the one from its inflation.
            mCardViewContainer.setTag(R.id.list_container_view, HomeScreenUtils.getHomeViewMoreViewHolder(fwkType, mCardViewContainer));
        }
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
                mCardViewContainer = inflater.inflate(R.layout.home_view_more_feed_cricket_item_layout, fragmentContainer, false);
                break;
            }
            case 5:
            case 10: {
                mCardViewContainer = inflater.inflate(R.layout.home_view_more_feed_food_establishment_item_layout, fragmentContainer, false);
                break;
            }
            case 16: {
                mCardViewContainer = inflater.inflate(R.layout.home_view_more_feed_dailymotion_video_item_layout, fragmentContainer, false);
                break;
            }
            case 17:
            case 18: {
                mCardViewContainer = inflater.inflate(R.layout.home_view_more_feed_ecommerce_item_layout, fragmentContainer, false);
                break;
            }
            case 19: {
                mCardViewContainer= inflater.inflate(R.layout.home_view_more_feed_mera_event_item_layout, fragmentContainer, false);
                break;
            }
            case 23: {
                mCardViewContainer= inflater.inflate(R.layout.home_view_more_feed_news_item_layout, fragmentContainer, false);
                break;
            }
            case 24: {
                mCardViewContainer= inflater.inflate(R.layout.home_view_more_feed_music_album_item_layout, fragmentContainer, false);
                break;
            }
            case 25: {
                mCardViewContainer= inflater.inflate(R.layout.home_view_more_feed_humour_item_layout, fragmentContainer, false);
                break;
            }
            case 26: {
                mCardViewContainer= inflater.inflate(R.layout.home_view_more_feed_screening_event_item_layout, fragmentContainer, false);
                break;
            }
            case 27: {
                mCardViewContainer= inflater.inflate(R.layout.home_view_more_feed_weather_item_layout, fragmentContainer, false);
                break;
            }
            // Types 30, 31 and 32 share one ad layout; 17 and 18 share one, as do 5 and 10.
            case 30:
            case 31:
            case 32: {
                mCardViewContainer= inflater.inflate(R.layout.home_feed_ad_viewmore_layout, fragmentContainer, false);
                break;
            }
            // Type 35 uses the same container layout as the home feed factory.
            case 35: {
                mCardViewContainer= inflater.inflate(R.layout.st_home_ott_container_layout, fragmentContainer, false);
                break;
            }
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
            // Values 1000 to 1003 use the same layouts as the home feed; 1004 has no case here and
            // falls to the default.
            case 1003: {
                mCardViewContainer= inflater.inflate(R.layout.home_view_more_layout, fragmentContainer, false);
                break;
            }
            // Types 11 and 12 have their own layouts here; their place after 1003 does not change
            // the switch.
            case 11: {
                mCardViewContainer= inflater.inflate(R.layout.home_view_more_no_network_layout, fragmentContainer, false);
                break;
            }
            case 12: {
                mCardViewContainer= inflater.inflate(R.layout.home_view_more_error_layout, fragmentContainer, false);
                break;
            }
            // Any other type, such as 36 or 1004, gets the view-more news item layout, the same
            // one type 23 uses.
            default: {
                mCardViewContainer = inflater.inflate(R.layout.home_view_more_feed_news_item_layout, fragmentContainer, false);
                break;
            }
        }
        return mCardViewContainer;
    }
}
