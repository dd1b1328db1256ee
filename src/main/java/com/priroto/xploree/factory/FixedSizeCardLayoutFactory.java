/*
 * Picks and inflates a fixed-size card layout for each numeric card type and keeps views reusable
 * across binds. getCardViewForType compares the type stored in the given view's tag with the
 * requested type. Only on a mismatch or a null view does it call getInflatedViewForType and build
 * a view holder through CardUtils, which it stores on the view. Both tags travel with the view, so
 * a reused view brings its holder along. Calls must come from the main thread.
 */
package com.priroto.xploree.factory;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priroto.xploree.R;
import com.priroto.xploree.utils.CardUtils;

public class FixedSizeCardLayoutFactory extends CardLayoutFactory {

    @Override
    public View getCardViewForType(Context context, int fwkType, View currentView, ViewGroup fragmentContainer) {
        // Views are inflated and tagged here, so any other thread is rejected with
        // IllegalStateException before a view is touched.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("FixedSizeCardLayoutFactory getCardViewForType is called from a thread other than main thread fwkType " + fwkType);
        }
        View mCardViewContainer = currentView;
        // A non-null currentView must carry an Integer under R.id.fragment_container, since the
        // cast value is unboxed to compare with fwkType. Example: a view tagged 2 and asked for
        // type 2 is returned as is with its holder; asked for type 3, it is dropped and a new view
        // is inflated.
        if (mCardViewContainer == null || (Integer) mCardViewContainer.getTag(R.id.fragment_container) != fwkType) {
            mCardViewContainer = getInflatedViewForType(context, fwkType, fragmentContainer);

            // The holder is built only for freshly inflated views, so a reused view keeps the
            // holder made when it was first inflated.
            mCardViewContainer.setTag(R.id.std_card_layout, CardUtils.findsViewsGetViewHolder(fwkType, mCardViewContainer));
        }
        // Set on both paths; for a reused view it writes the same value again.
        mCardViewContainer.setTag(R.id.fragment_container, fwkType);
        return mCardViewContainer;
    }

    @Override
    protected View getInflatedViewForType(Context context, int fwkType, ViewGroup fragmentContainer) {
        View view;
        // Every branch inflates with the container as parent only for layout parameters;
        // attachToRoot is false, so the view comes back unattached.
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (fwkType) {
            case 0: {
                view = inflater.inflate(R.layout.std_card_inner, fragmentContainer, false);
                break;
            }
            // Types 2 and 4 share one layout, but only type 2 gets the cricket background
            // drawable, set once at inflation.
            case 2: {
                view = inflater.inflate(R.layout.std_cricket_card_inner, fragmentContainer, false);
                view.setBackground(context.getResources().getDrawable(R.drawable.cricket_card_bg_image));
                break;
            }
            case 3: {
                view = inflater.inflate(R.layout.std_card_inner_horo, fragmentContainer, false);
                break;
            }
            case 4: {
                view = inflater.inflate(R.layout.std_cricket_card_inner, fragmentContainer, false);
                break;
            }
            // Several types share a layout here: 6 and 20, 1 and 22, 5 and 10.
            case 6:
            case 20: {
                view = inflater.inflate(R.layout.std_marketing_cta_card_inner, fragmentContainer, false);
                break;
            }
            case 1:
            case 22: {
                view = inflater.inflate(R.layout.std_marketing_card_inner, fragmentContainer, false);
                break;
            }
            case 5:
            case 10: {
                view = inflater.inflate(R.layout.std_food_establishment_card_inner, fragmentContainer, false);
                break;
            }
            case 8: {
                view = inflater.inflate(R.layout.std_no_location_card_inner, fragmentContainer, false);
                break;
            }
            case 9: {
                view = inflater.inflate(R.layout.std_ixigo_card_inner, fragmentContainer, false);
                break;
            }
            case 11: {
                view= inflater.inflate(R.layout.std_no_network_card_inner, fragmentContainer, false);
                break;
            }
            case 12: {
                view = inflater.inflate(R.layout.std_welp_card_inner, fragmentContainer, false);
                break;
            }
            case 13: {
                view = inflater.inflate(R.layout.std_organization_card_inner, fragmentContainer, false);
                break;
            }
            case 16: {
                view= inflater.inflate(R.layout.std_dailymotion_card_inner, fragmentContainer, false);
                break;
            }
            case 17: {
                view= inflater.inflate(R.layout.std_ecommerce_card_inner, fragmentContainer, false);
                break;
            }
            case 18: {
                view= inflater.inflate(R.layout.std_adorbit_card_inner, fragmentContainer, false);
                break;
            }
            case 19: {
                view= inflater.inflate(R.layout.std_mera_event_card_inner, fragmentContainer, false);
                break;
            }
            case 23: {
                view= inflater.inflate(R.layout.std_article_card_inner, fragmentContainer, false);
                break;
            }
            case 24: {
                view= inflater.inflate(R.layout.std_music_album_card_inner, fragmentContainer, false);
                break;
            }
            case 25: {
                view= inflater.inflate(R.layout.std_humour_card_inner, fragmentContainer, false);
                break;
            }
            case 26: {
                view= inflater.inflate(R.layout.std_screening_event_card_inner, fragmentContainer, false);
                break;
            }
            case 27: {
                view= inflater.inflate(R.layout.std_weather_forecast_card_inner, fragmentContainer, false);
                break;
            }
            case 28: {
                view= inflater.inflate(R.layout.std_banner_card_inner, fragmentContainer, false);
                break;
            }
            case 29: {
                view= inflater.inflate(R.layout.std_flight_reservation_card_inner, fragmentContainer, false);
                break;
            }
            // Any type without a case, such as 7 or 14, gets the same plain layout as type 0.
            default: {
                view = inflater.inflate(R.layout.std_card_inner, fragmentContainer, false);
                break;
            }
        }
        return view;
    }
}
