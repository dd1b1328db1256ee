/*
 * Inflates compact search-result holders for card types. getCardViewForType reuses the given view
 * when its Integer tag under R.id.recommendations_recyclerView equals the type. Otherwise it
 * inflates a fresh view and stores a MiniCardUtils holder under R.id.minicard_card_view.
 * KeyboardCardLayoutFactory uses the same type tag key. Main thread only.
 */
package com.priroto.xploree.factory;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priroto.xploree.R;
import com.priroto.xploree.utils.MiniCardUtils;

public class MiniCardLayoutFactory extends CardLayoutFactory {

    @Override
    public View getCardViewForType(Context context, int fwkType, View currentView, ViewGroup fragmentContainer) {
        if(Looper.myLooper() != Looper.getMainLooper()) {
            // Any other thread gets an IllegalStateException before views are touched.
            throw new IllegalStateException("MiniCardLayoutFactory getCardViewForType is called from a thread other than main thread fwkType " + fwkType);
        }
        View mCardViewContainer = currentView;
        // A non-null view needs an Integer type tag for the unboxing comparison. Example: a view
        // tagged 16 and asked for 17 is re-inflated even though both map to the product holder.
        if (mCardViewContainer == null || (Integer) mCardViewContainer.getTag(R.id.recommendations_recyclerView) != fwkType) {
            mCardViewContainer = getInflatedViewForType(context, fwkType, fragmentContainer);
            // Only new views get a holder; reused ones keep theirs.
            mCardViewContainer.setTag(R.id.minicard_card_view, MiniCardUtils.getMiniCardViewHolder(fwkType, mCardViewContainer));
        }
        mCardViewContainer.setTag(R.id.recommendations_recyclerView, fwkType);
        return mCardViewContainer;
    }


    @Override
    protected View getInflatedViewForType(Context context, int fwkType, ViewGroup fragmentContainer) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (fwkType) {
            case 2: {
                view =inflater.inflate(R.layout.search_cricket_holder, fragmentContainer, false);
                break;
            }
            // These nine types get the product holder, the same layout the default branch gives,
            // so dropping any of them from this list leaves its layout unchanged.
            case 16:
            case 17:
            case 19:
            case 3:
            case 5:
            case 9:
            case 10:
            case 24:
            case 25: {
                view =inflater.inflate(R.layout.search_product_holder, fragmentContainer, false);
                break;
            }
            case 18: {
                view= inflater.inflate(R.layout.search_adorbit_holder, fragmentContainer, false);
                break;
            }
            case 23: {
                view= inflater.inflate(R.layout.search_news_holder, fragmentContainer, false);
                break;
            }
            case 26: {
                view= inflater.inflate(R.layout.search_screening_event_holder, fragmentContainer, false);
                break;
            }
            case 27: {
                view= inflater.inflate(R.layout.search_weather_holder, fragmentContainer, false);
                break;
            }
            case 28: {
                view= inflater.inflate(R.layout.search_banner_holder, fragmentContainer, false);
                break;
            }
            case 29: {
                view= inflater.inflate(R.layout.search_flights_holder, fragmentContainer, false);
                break;
            }
            // Any unlisted type, such as 0 or 11, also gets the product holder.
            default: {
                view = inflater.inflate(R.layout.search_product_holder, fragmentContainer, false);
                break;
            }
        }
        return view;
    }
}
